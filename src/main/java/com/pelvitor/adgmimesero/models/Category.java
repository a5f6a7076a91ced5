/*
 * Stores product categories in the ActiveAndroid "categories" table and reads them back sorted by
 * depa_nombre. List writes run in one transaction that delegates to the single-item write, which
 * prints failures and does not rethrow them. Deletes match the local row Id. is_selected has no
 * column and so exists only in memory and in Gson output.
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

@com.activeandroid.annotation.Table(name = "categories")
public class Category extends Model implements Serializable
{
    @Column(name = "cia_codigo")
    @Expose
    public String cia_codigo;

    @Column(name = "codigo")
    @Expose
    public int codigo;

    @Column(name = "depa_codigo")
    @Expose
    public String depa_codigo;

    @Column(name = "depa_nombre")
    @Expose
    public String depa_nombre;

    @Column(name = "depa_imagen")
    @Expose
    public String depa_imagen;

    @Column(name = "color_fondo")
    @Expose
    public String color_fondo;

    @Column(name = "color_letra")
    @Expose
    public String color_letra;

    @Expose
    public boolean is_selected;

    public Category()
    {
        super();
    }

    /**
     * Sorted ascending by depa_nombre, so categories come back alphabetically by that text.
     */
    public static ArrayList<Category> readAll()
    {
        List<Category> categories = new Select().from(Category.class).orderBy("depa_nombre ASC").execute();
        return (ArrayList<Category>) categories;
    }

    /**
     * Returns the first row the query yields, or null when the table is empty.
     */
    public static Category read()
    {
        return new Select().from(Category.class).executeSingle();
    }

    /**
     * Uses the same sort as readAll, so consecutive offset/limit pages do not overlap: offset 20
     * with limit 10 gives sorted rows 21 to 30.
     */
    public static ArrayList<Category> read(int offset, int limit)
    {
        List<Category> categories = new Select().from(Category.class).orderBy("depa_nombre ASC").offset(offset).limit(limit).execute();
        return (ArrayList<Category>) categories;
    }

    /**
     * Null or empty input is a no-op. Each save runs inside the shared transaction; a category
     * whose save throws is printed and skipped, and the rest still commit.
     */
    public static void write(ArrayList<Category> categories)
    {
        try
        {
            if (categories != null && !categories.isEmpty())
            {
                ActiveAndroid.beginTransaction();
                try
                {
                    for (Category category : categories)
                    {
                        Category.write(category);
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

    /**
     * save() creates a row when the category has no Id and otherwise overwrites its row.
     */
    public static void write(Category category)
    {
        if (category != null)
        {
            try
            {
                category.save();
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }

    public static void deleteAll()
    {
        new Delete().from(Category.class).execute();
    }

    /**
     * Needs a category carrying a row Id, that is, one already loaded or saved.
     */
    public static void delete(Category category)
    {
        new Delete().from(Category.class)
                .where("Id = ?", category.getId())
                .execute();
    }
}
