/*
 * Persists restaurant areas in the ActiveAndroid "areas" table and loads them with their tables
 * attached. The readers select areas and then fill the in-memory tables list through Table queries
 * keyed by area_id, with variants for all, available or busy tables. Writes save each area and
 * then pass its tables to Table.write. Only @Column fields reach the database, so is_expanded,
 * is_selected and tables live only in memory and in Gson output.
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

@com.activeandroid.annotation.Table(name = "areas")
public class Area extends Model implements Serializable
{

    /**
     * Server key, separate from the Model row Id; the Table queries and updateOccupiedCount match
     * on it.
     */
    @Column(name = "area_id")
    @Expose
    public int area_id;

    @Column(name = "nombre")
    @Expose
    public String nombre;

    @Expose
    public boolean is_expanded;

    @Expose
    public boolean is_selected;

    @Column(name = "mesas_ocupadas_count")
    @Expose
    public int mesas_ocupadas_count;

    /**
     * Not a column: the read methods below fill it, and write(Area) saves it separately.
     */
    @Expose
    public ArrayList<Table> tables;

    /**
     * Runs one Table query per area, so loading N areas issues N+1 queries.
     */
    public static ArrayList<Area> readAll()
    {
        List<Area> areas = new Select().from(Area.class).execute();
        if (areas != null && !areas.isEmpty())
        {
            for (Area area : areas)
            {
                area.tables = Table.readAll(area.area_id);
            }
        }

        return (ArrayList<Area>) areas;
    }

    /**
     * Does not set tables on the returned areas.
     */
    public static ArrayList<Area> readAllWithoutTables()
    {
        List<Area> areas = new Select().from(Area.class).execute();
        return (ArrayList<Area>) areas;
    }

    /**
     * No ordering is applied, so pages follow the database's row order.
     */
    public static ArrayList<Area> read(int offset, int limit)
    {
        List<Area> areas = new Select().from(Area.class).offset(offset).limit(limit).execute();
        return (ArrayList<Area>) areas;
    }

    public static ArrayList<Area> readAllAvailable()
    {
        List<Area> areas = new Select().from(Area.class).execute();
        if (areas != null && !areas.isEmpty())
        {
            for (Area area : areas)
            {
                area.tables = Table.readAllAvailable(area.area_id);
            }
        }

        return (ArrayList<Area>) areas;
    }

    /**
     * Unlike the other readers, this builds a new list holding only areas with at least one busy
     * table, so it returns an empty list rather than null when nothing matches. table_id is passed
     * straight through to Table.readAllBusy.
     */
    public static ArrayList<Area> readAllBusy(int table_id)
    {
        List<Area> areas = new Select().from(Area.class).execute();
        ArrayList<Area> filteredAreas = new ArrayList<>();
        if (areas != null && !areas.isEmpty())
        {
            for (Area area : areas)
            {
                area.tables = Table.readAllBusy(area.area_id, table_id);
                if (area.tables != null && !area.tables.isEmpty())
                {
                    filteredAreas.add(area);
                }
            }
        }

        return filteredAreas;
    }

    public static Area read()
    {
        return new Select().from(Area.class).executeSingle();
    }

    /**
     * All areas share one transaction. Because write(Area) catches its own exceptions, an area
     * that fails is printed and skipped while the others still commit. A null or empty list does
     * nothing.
     */
    public static void write(ArrayList<Area> areas)
    {
        try
        {
            if (areas != null && !areas.isEmpty())
            {
                ActiveAndroid.beginTransaction();
                try
                {
                    for (Area area : areas)
                    {
                        Area.write(area);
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
     * save() inserts when the model has no row Id yet and otherwise updates that row; the area is
     * saved before its tables.
     */
    public static void write(Area area)
    {
        if (area != null)
        {
            try
            {
                area.save();

                if (area.tables != null && !area.tables.isEmpty())
                {
                    Table.write(area.tables);
                }
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }

    public static void deleteAll()
    {
        new Delete().from(Area.class).execute();
    }

    /**
     * Matches the local row Id, so the area must have been loaded or saved.
     */
    public static void delete(Area area)
    {
        new Delete().from(Area.class)
                .where("Id = ?", area.getId())
                .execute();
    }

    /**
     * Only nombre is written; any other changed fields on the object are ignored.
     */
    public static void update( Area area)
    {
        new Update(Area.class)
                .set("nombre = ?", area.nombre)
                .where("Id = ?", area.getId())
                .execute();
    }

    /**
     * Matches area_id, the server key, not the row Id, so callers need no loaded Area.
     */
    public static void updateOccupiedCount(int area_id, int mesas_ocupadas_count)
    {
        new Update(Area.class)
                .set("mesas_ocupadas_count = ?", mesas_ocupadas_count)
                .where("area_id = ?", area_id)
                .execute();
    }
}
