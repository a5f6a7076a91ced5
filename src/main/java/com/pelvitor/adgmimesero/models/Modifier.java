/*
 * Persists product modifiers in the ActiveAndroid "modifiers" table and formats them for display.
 * read(int) loads one group's modifiers in posicion order with selection cleared, which
 * ModifierGroup uses to fill its modifiers list; the other readers return rows unsorted. Writes
 * batch in one transaction through the single-item write, and update and delete target the local
 * row Id. getName and getPriceStr produce the label and the price text.
 */
package com.pelvitor.adgmimesero.models;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.pelvitor.adgmimesero.utils.StringUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@com.activeandroid.annotation.Table(name = "modifiers")
public class Modifier extends Model implements Serializable
{

    /**
     * Server key, separate from the Model row Id.
     */
    @Column(name = "modifier_id")
    @Expose
    public int modifier_id;

    @Column(name = "descripcion")
    @Expose
    public String descripcion;

    @Column(name = "precio")
    @Expose
    public double precio;

    @Column(name = "color_letra")
    @Expose
    public String color_letra;

    @Column(name = "color_fondo")
    @Expose
    public String color_fondo;

    @Column(name = "prefijo")
    @Expose
    public String prefijo;

    /**
     * Refers to ModifierGroup.modifier_group_id; read(int) filters on it.
     */
    @Column(name = "id_grupo")
    @Expose
    public int id_grupo;

    @Column(name = "posicion")
    @Expose
    public int posicion;

    /**
     * Has no column, so it is never stored; read(int) resets it on load.
     */
    @Expose
    public boolean is_selected;

    public static ArrayList<Modifier> readAll()
    {
        List<Modifier> modifiers = new Select().from(Modifier.class).execute();
        return (ArrayList<Modifier>) modifiers;
    }

    public static ArrayList<Modifier> read(int offset, int limit)
    {
        List<Modifier> modifiers = new Select().from(Modifier.class).offset(offset).limit(limit).execute();
        return (ArrayList<Modifier>) modifiers;
    }

    /**
     * Ordered by posicion so modifiers appear in their group order. is_selected is cleared on each
     * one so a fresh load starts with nothing chosen.
     */
    public static ArrayList<Modifier> read(int group_id)
    {
        List<Modifier> modifiers = new Select().from(Modifier.class).where("id_grupo = ?", group_id).orderBy("posicion ASC").execute();

        if (modifiers != null && !modifiers.isEmpty())
        {
            for (Modifier modifier: modifiers)
            {
                modifier.is_selected = false;
            }
        }

        return (ArrayList<Modifier>) modifiers;
    }

    public static Modifier read()
    {
        return new Select().from(Modifier.class).executeSingle();
    }

    /**
     * Null or empty lists are skipped. A modifier whose save throws is printed and skipped, while
     * the rest still commit.
     */
    public static void write(ArrayList<Modifier> modifiers)
    {
        try
        {
            if (modifiers != null && !modifiers.isEmpty())
            {
                ActiveAndroid.beginTransaction();
                try
                {
                    for (Modifier modifier : modifiers)
                    {
                        Modifier.write(modifier);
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

    public static void write(Modifier modifier)
    {
        if (modifier != null)
        {
            try
            {
                modifier.save();
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }

    public static void deleteAll()
    {
        new Delete().from(Modifier.class).execute();
    }

    public static void delete(Modifier modifier)
    {
        new Delete().from(Modifier.class)
                .where("Id = ?", modifier.getId())
                .execute();
    }

    /**
     * Only descripcion is written, to the row with this modifier's Id.
     */
    public static void update(Modifier modifier)
    {
        new Update(Modifier.class)
                .set("descripcion = ?", modifier.descripcion)
                .where("Id = ?", modifier.getId())
                .execute();
    }

    /**
     * Shows prefijo when it is set, otherwise descripcion. A null or empty prefijo falls back to
     * descripcion.
     */
    public String getName()
    {
        return (prefijo == null || prefijo.isEmpty()) ? descripcion : prefijo;
    }

    /**
     * Prefixes "$" to precio as formatted by StringUtils.DecimalWithoutZeros.
     */
    public String getPriceStr()
    {
        return "$" + StringUtils.DecimalWithoutZeros(precio);
    }
}
