/*
 * Serializable holder for the subtotal, itbis, ley and total figures of one id_orden at one
 * id_mesa, with every field Gson-exposed.
 */
package com.pelvitor.adgmimesero.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class OrderTotals implements Serializable {
    @Expose
    public double subtotal;

    @Expose
    public double itbis;

    @Expose
    public double total;

    @Expose
    public double ley;

    @Expose
    public int id_mesa;

    @Expose
    public int id_orden;
}
