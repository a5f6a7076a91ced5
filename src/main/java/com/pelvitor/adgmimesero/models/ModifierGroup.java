/*
 * Persists modifier groups in the ActiveAndroid "modifier_groups" table. read(int) fetches one
 * group by modifier_group_id and fills its in-memory modifiers list from Modifier.read, which
 * ModifierGroupProduct relies on to attach complete groups to a product. The other readers leave
 * modifiers unset. Writes run in one transaction through the single-item write, and update and
 * delete target the local row Id.
 */
package com.pelvitor.adgmimesero.models;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@com.activeandroid.annotation.Table(name = "modifier_groups")
public class ModifierGroup extends Model implements Serializable
{
    /**
     * Server key, matched by read(int) and by Modifier.id_grupo.
     */
    @Column(name = "modifier_group_id")
    @Expose
    public int modifier_group_id;

    @Column(name = "descripcion")
    @Expose
    public String descripcion;

    @Column(name = "color_letra")
    @Expose
    public String color_letra;

    @Column(name = "color_fondo")
    @Expose
    public String color_fondo;

    @Column(name = "grupo_exclusivo")
    @Expose
    public boolean grupo_exclusivo;

    /**
     * Not a column; only read(int) fills it.
     */
    @Expose
    public ArrayList<Modifier> modifiers;

    public static ArrayList<ModifierGroup> readAll()
    {
        List<ModifierGroup> modifierGroups = new Select().from(ModifierGroup.class).execute();
        return (ArrayList<ModifierGroup>) modifierGroups;
    }

    public static ArrayList<ModifierGroup> read(int offset, int limit)
    {
        List<ModifierGroup> modifierGroups = new Select().from(ModifierGroup.class).offset(offset).limit(limit).execute();
        return (ArrayList<ModifierGroup>) modifierGroups;
    }

    public static ModifierGroup read()
    {
        return new Select().from(ModifierGroup.class).executeSingle();
    }

    /**
     * Looks up the server key, not the row Id. When no group matches it returns null and loads no
     * modifiers; if several rows share the key, executeSingle returns just one of them.
     */
    public static ModifierGroup read(int modifier_group_id)
    {
        ModifierGroup modifierGroup = new Select().from(ModifierGroup.class).where("modifier_group_id = ?", modifier_group_id).executeSingle();
        if (modifierGroup != null)
        {
            modifierGroup.modifiers = Modifier.read(modifierGroup.modifier_group_id);
        }
        return modifierGroup;
    }

    /**
     * Null or empty lists do nothing. A group whose save throws is printed and skipped while the
     * others still commit; modifiers are not saved here.
     */
    public static void write(ArrayList<ModifierGroup> modifierGroups)
    {
        try
        {
            if (modifierGroups != null && !modifierGroups.isEmpty())
            {
                ActiveAndroid.beginTransaction();
                try
                {
                    for (ModifierGroup modifierGroup: modifierGroups)
                    {
                        ModifierGroup.write(modifierGroup);
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } finally
                {
                    ActiveAndroid.endTransaction();
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public static void write(ModifierGroup modifierGroup)
    {
        if (modifierGroup != null)
        {
            try
            {
                modifierGroup.save();
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }

    public static void deleteAll()
    {
        new Delete().from(ModifierGroup.class).execute();
    }

    public static void delete(ModifierGroup modifierGroup)
    {
        new Delete().from(ModifierGroup.class)
                .where("Id = ?", modifierGroup.getId())
                .execute();
    }

    /**
     * Writes only descripcion, for the row with this group's Id.
     */
    public static void update(ModifierGroup modifierGroup)
    {
        new Update(ModifierGroup.class)
                .set("descripcion = ?", modifierGroup.descripcion)
                .where("Id = ?", modifierGroup.getId())
                .execute();
    }
}
