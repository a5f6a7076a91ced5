/*
 * Holds one guest seat within an order: its number, an optional OrderGuest, its detail lines and
 * UI flags, with no persistence.
 */
package com.pelvitor.adgmimesero.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class Guest implements Serializable
{
    @Expose
    public OrderGuest orderGuest;

    @Expose
    public int guestNumber;

    @Expose
    public boolean is_expanded;

    @Expose
    public boolean is_selected;

    @Expose
    public ArrayList<OrderDetail> orderDetails;

    public Guest(int guestNumber, boolean is_selected)
    {
        super();
        this.guestNumber = guestNumber;
        this.is_selected = is_selected;
    }

    public Guest(int guestNumber, boolean is_selected, OrderGuest orderGuest)
    {
        super();
        this.guestNumber = guestNumber;
        this.is_selected = is_selected;
        this.orderGuest = orderGuest;
    }

    /**
     * Builds "[n] name": guestNumber 2 with nombre " VIP " gives "[2] VIP", and with no orderGuest
     * or a blank nombre it gives "[2] ".
     */
    public String getFullName()
    {
        return "[" + guestNumber + "] " + ((orderGuest != null && !orderGuest.nombre.trim().isEmpty()) ? orderGuest.nombre.trim() : "");
    }

    /**
     * Lets any view that prints the object through toString show the full name.
     */
    @Override
    public String toString()
    {
        return getFullName();
    }
}
