/*
 * Serializable pre-bill payload: header strings for mesa, sucursal, camarero, fecha and hora, the
 * order number, the money totals and the empresa contact lines. It also holds a list of Invitado
 * entries, each with its own Item lines.
 */
package com.pelvitor.adgmimesero.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class PrebillData implements Serializable {
    @Expose
    public String mesa;

    @Expose
    public int orden;

    @Expose
    public String sucursal;

    @Expose
    public String camarero;

    @Expose
    public String fecha;

    @Expose
    public String hora;

    @Expose
    public double subtotal;

    @Expose
    public double itbis;

    @Expose
    public double total;

    @Expose
    public double ley;

    @Expose
    public String empresa;

    @Expose
    public String direccion;

    @Expose
    public String telefono;

    /**
     * Items are grouped under each Invitado rather than kept flat, so an Item carries no guest
     * number of its own.
     */
    @Expose
    public List<Invitado> invitados;

    /**
     * Static nested, so Gson can build it without an enclosing PrebillData. Java serialization of
     * the outer object also needs it to be Serializable itself.
     */
    public static class Invitado implements Serializable {
        @Expose
        public String nombre;

        @Expose
        public List<Item> items;
    }

    public static class Item implements Serializable {
        @Expose
        public double cantidad;

        @Expose
        public String descripcion;

        @Expose
        public double precio;

        @Expose
        public String detalle;
    }
}
