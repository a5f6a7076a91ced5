/*
 * Carries the tables to merge together with the principal order id and table, plus company codes
 * and the waiter name, all marked @Expose; it holds no logic.
 */
package com.pelvitor.adgmimesero.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class MergeOrder implements Serializable
{

    @Expose
    public ArrayList<Table> tables;

    @Expose
    public int principal_order_id;

    @Expose
    public Table principal_table;

    @Expose
    public String cia_codigo;

    @Expose
    public String cia_rdatos;

    @Expose
    public String waiter_name;
}
