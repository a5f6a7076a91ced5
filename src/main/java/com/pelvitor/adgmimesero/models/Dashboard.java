/*
 * Groups a setting, areas and orders into one Serializable object whose fields are all marked
 * @Expose for Gson.
 */
package com.pelvitor.adgmimesero.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class Dashboard implements Serializable
{
    @Expose
    public Setting setting;

    @Expose
    public ArrayList<Area> areas;

    @Expose
    public ArrayList<Order> orders;
}
