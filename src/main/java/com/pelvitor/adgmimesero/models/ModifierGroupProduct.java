/*
 * Links products to modifier groups through the ActiveAndroid "modifier_group_products" table.
 * read(int) loads a product's links ordered by orden and attaches each full ModifierGroup, with
 * its modifiers, by id_grupo, so one call yields the product's whole modifier tree. count(int)
 * reports how many links a product has without loading them. Writes batch in one transaction
 * through the single-item write, and getGroupName labels a loaded group and marks required ones.
 */
package com.pelvitor.adgmimesero.models;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@com.activeandroid.annotation.Table(name = "modifier_group_products")
public class ModifierGroupProduct extends Model implements Serializable
{

    @Column(name = "modifier_group_product_id")
    @Expose
    public int modifier_group_product_id;

    /**
     * Product key, matched by read(int) and count(int).
     */
    @Column(name = "id_producto")
    @Expose
    public int id_producto;

    /**
     * Refers to ModifierGroup.modifier_group_id.
     */
    @Column(name = "id_grupo")
    @Expose
    public int id_grupo;

    @Column(name = "orden")
    @Expose
    public int orden;

    @Column(name = "obligatorio")
    @Expose
    public boolean obligatorio;

    /**
     * Not a column. Only read(int) fills it, and it stays null if no group matches id_grupo.
     */
    @Expose
    public ModifierGroup modifierGroup;

    public static ArrayList<ModifierGroupProduct> readAll()
    {
        List<ModifierGroupProduct> modifierGroupProducts = new Select().from(ModifierGroupProduct.class).execute();
        return (ArrayList<ModifierGroupProduct>) modifierGroupProducts;
    }

    public static ArrayList<ModifierGroupProduct> read(int offset, int limit)
    {
        List<ModifierGroupProduct> modifierGroupProducts = new Select().from(ModifierGroupProduct.class).offset(offset).limit(limit).execute();
        return (ArrayList<ModifierGroupProduct>) modifierGroupProducts;
    }

    /**
     * Each link triggers a group query plus a modifier query, so a product with 3 groups issues 7
     * queries in total. Links come back in orden order.
     */
    public static ArrayList<ModifierGroupProduct> read(int product_id)
    {
        List<ModifierGroupProduct> modifierGroupProducts = new Select().from(ModifierGroupProduct.class).where("id_producto = ?", product_id).orderBy("orden ASC").execute();

        if (modifierGroupProducts != null && !modifierGroupProducts.isEmpty())
        {
            for (ModifierGroupProduct modifierGroupProduct: modifierGroupProducts)
            {
                modifierGroupProduct.modifierGroup = ModifierGroup.read(modifierGroupProduct.id_grupo);
            }
        }

        return (ArrayList<ModifierGroupProduct>) modifierGroupProducts;
    }

    public static ModifierGroupProduct read()
    {
        return new Select().from(ModifierGroupProduct.class).executeSingle();
    }

    /**
     * Null or empty lists do nothing. A link whose save throws is printed and skipped while the
     * others commit; the attached modifierGroup is not saved.
     */
    public static void write(ArrayList<ModifierGroupProduct> modifierGroupProducts)
    {
        try
        {
            if (modifierGroupProducts != null && !modifierGroupProducts.isEmpty())
            {
                ActiveAndroid.beginTransaction();
                try
                {
                    for (ModifierGroupProduct modifierGroupProduct : modifierGroupProducts)
                    {
                        ModifierGroupProduct.write(modifierGroupProduct);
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

    public static void write(ModifierGroupProduct modifierGroupProduct)
    {
        if (modifierGroupProduct != null)
        {
            try
            {
                modifierGroupProduct.save();
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }

    public static void deleteAll()
    {
        new Delete().from(ModifierGroupProduct.class).execute();
    }

    public static void delete(ModifierGroupProduct modifierGroupProduct)
    {
        new Delete().from(ModifierGroupProduct.class)
                .where("Id = ?", modifierGroupProduct.getId())
                .execute();
    }

    /**
     * Counts this product's links with one COUNT query and loads no groups; 0 means the product
     * has none.
     */
    public static int count(int product_id)
    {
        return new Select().from(ModifierGroupProduct.class).where("id_producto = ?", product_id).count();
    }

    /**
     * Requires modifierGroup to be loaded, as read(int) does. Descripcion "Salsas" with
     * obligatorio true gives "Salsas (Obligatorio)", and with false just "Salsas".
     */
    public String getGroupName()
    {
        String group_name = modifierGroup.descripcion;
        if (obligatorio)
        {
            group_name += " (Obligatorio)";
        }

        return group_name;
    }
}
