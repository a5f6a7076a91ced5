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

/**
 * Names attached to guest numbers of an order. invitado matches OrderDetail.invitado. Nothing
 * prevents duplicate (id_orden, invitado) rows.
 */
@com.activeandroid.annotation.Table(name = "order_guests")
public class OrderGuest extends Model implements Serializable {
    @Column(name = "id_orden")
    @Expose
    public int id_orden;

    @Column(name = "invitado")
    @Expose
    public int invitado;

    @Column(name = "nombre")
    @Expose
    public String nombre;

    /*********************************************************
     * Métodos y propiedades de clase ROM
     *********************************************************/

    // Obtiene todos los invitados de la base de datos
    public static ArrayList<OrderGuest> readAll() {
        List<OrderGuest> list = new Select().from(OrderGuest.class).execute();
        return (ArrayList<OrderGuest>) list;
    }

    // Obtiene todos los invitados de una orden específica de la base de datos
    public static ArrayList<OrderGuest> readAll(int id_orden) {
        // No ordering is applied. Order.getOrderGuest takes the first match in this list.
        List<OrderGuest> list = new Select().from(OrderGuest.class).where("id_orden = ?", id_orden).execute();
        return (ArrayList<OrderGuest>) list;
    }

    // Obtiene un invitado de la base de datos
    public static OrderGuest read() {
        return new Select().from(OrderGuest.class).executeSingle();
    }

    // Obtiene un invitado en específico de una orden de la base de datos
    public static OrderGuest read(int id_orden, int invitado) {
        // Returns the first row for the pair, or null.
        return new Select().from(OrderGuest.class).where("id_orden = ? AND invitado = ?", id_orden, invitado).executeSingle();
    }

    // Obtiene un invitado en específico de la base de datos, no se sabe el número de orden
    public static OrderGuest read(long id) {
        // Matches the ActiveAndroid row Id.
        return new Select().from(OrderGuest.class).where("Id = ?", id).executeSingle();
    }

    // Guarda una lista de invitados en la base de datos,
    // no se elimina nada ni se consideran existencias previas
    public static void write(ArrayList<OrderGuest> guests) {
        try {
            if (guests != null && !guests.isEmpty()) {
                ActiveAndroid.beginTransaction();
                try {
                    // Guarda todos los invitados
                    for (OrderGuest guest : guests) {
                        write(guest);
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Guarda un objeto OrderGuest en la base de datos
    public static void write(OrderGuest guest) {
        if (guest != null) {
            try {
                guest.save();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // Elimina todos los invitados en la base de datos
    public static void deleteAll() {
        new Delete().from(OrderGuest.class).execute();
    }

    // Elimina un invitado específico
    public static void delete(OrderGuest guest) {
        new Delete().from(OrderGuest.class).where("Id = ?", guest.getId()).execute();
    }

    // Elimina los invitados asociados a una orden
    public static void delete(int id_orden) {
        // Removes all guest names of one order number.
        new Delete().from(OrderGuest.class).where("id_orden = ?", id_orden).execute();
    }

    /*********************************************************
     * Métodos y propiedades de objeto no ROM
     *********************************************************/

    public String getFullName() {
        // Example: guest 3 with a blank name gives "[3] ". A null nombre throws.
        return "[" + this.invitado + "] " + (nombre.trim().isEmpty() ? "" : nombre.trim());
    }
}
