/*
 * Keeps company records in the ActiveAndroid "companies" table. Reads return rows unsorted, list
 * writes run in one transaction through the single-item write, and deletes target the local row
 * Id. is_selected has no column and so is never persisted.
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

@com.activeandroid.annotation.Table(name = "companies")
public class Company extends Model implements Serializable
{
    @Column(name = "cia_codigo")
    @Expose
    public String cia_codigo;


    @Column(name = "cia_rdatos")
    @Expose
    public String cia_rdatos;

    @Column(name = "cia_nombre")
    @Expose
    public String cia_nombre;


    @Column(name = "cia_rcxc")
    @Expose
    public String cia_rcxc;

    @Column(name = "cia_rcnt")
    @Expose
    public String cia_rcnt;


    @Column(name = "cia_rcxp")
    @Expose
    public String cia_rcxp;

    @Expose
    public boolean is_selected;

    public Company()
    {
        super();
    }

    public static ArrayList<Company> readAll()
    {
        List<Company> companies = new Select().from(Company.class).execute();
        return (ArrayList<Company>) companies;
    }

    /**
     * Returns the first row, or null if none is stored.
     */
    public static Company read()
    {
        return new Select().from(Company.class).executeSingle();
    }

    /**
     * Null or empty lists are ignored. A company whose save throws is printed and skipped, while
     * the others still commit in the same transaction.
     */
    public static void write(ArrayList<Company> companies)
    {
        try
        {
            if (companies != null && !companies.isEmpty())
            {
                ActiveAndroid.beginTransaction();
                try
                {
                    for (Company company : companies)
                    {
                        Company.write(company);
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
     * Exceptions from save() are printed and not rethrown, so callers get no failure signal.
     */
    public static void write(Company company)
    {
        if (company != null)
        {
            try
            {
                company.save();
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Removes all rows in one statement.
     */
    public static void deleteAll()
    {
        new Delete().from(Company.class).execute();
    }

    /**
     * Matches getId(), so the company must carry a row Id.
     */
    public static void delete(Company company)
    {
        new Delete().from(Company.class)
                .where("Id = ?", company.getId())
                .execute();
    }
}
