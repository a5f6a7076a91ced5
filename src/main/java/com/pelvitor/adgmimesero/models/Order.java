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
 * Orden de una mesa/cliente
 * Está númerada de forma incremental y consecutiva en el SMSys
 * Tiene invitados opcionales numerados de forma incremental
 * Tiene detalles, los cuales deberían tener números de invitados, si es con invitados
 */

@com.activeandroid.annotation.Table(name = "orders")
public class Order extends Model implements Serializable {
    @Column(name = "id_orden")
    @Expose
    public int id_orden;

    @Column(name = "id_mesa")
    @Expose
    public int id_mesa; // la mesa donde está la orden

    @Column(name = "cam_cod")
    @Expose
    public String cam_cod; // Código del camarero de esta orden

    @Column(name = "waiter_name")
    @Expose
    public String waiter_name; // Nombre del camarero de esta orden

    @Column(name = "sin_pedido")
    @Expose
    public boolean sin_pedido;

    @Column(name = "invitados")
    @Expose
    public int invitados;   // total de invitados que tiene la orden

    @Expose
    public int current_guest;   // número de invitado actual al que se le está haciendo el pedido

    @Column(name = "estado")
    @Expose
    public String estado;

    @Column(name = "id_contacto")
    @Expose
    public int id_contacto; // si está asociado a un contacto

    @Column(name = "clie_codigo")
    @Expose
    public String clie_codigo; // código del contacto

    @Column(name = "clie_nombre")
    @Expose
    public String clie_nombre; // nombre del contacto

    @Column(name = "clie_direccion")
    @Expose
    public String clie_direccion; // dirección del contacto

    @Column(name = "clie_telefonos")
    @Expose
    public String clie_telefonos; // teléfono del contacto

    @Column(name = "aplicar_porley")
    @Expose
    public boolean aplicar_porley; // si aplican la ley

    @Column(name = "para_llevar")
    @Expose
    public boolean para_llevar; // si es para llevar

    @Column(name = "para_delivery")
    @Expose
    public boolean para_delivery; // si es para delivery

    @Column(name = "tiempo_transcurrido")
    @Expose
    public String tiempo_transcurrido; // Tiempo que tiene la orden de estar en uso

    @Column(name = "subtotal")
    @Expose
    public double subtotal;

    @Column(name = "total")
    @Expose
    public double total;

    @Column(name = "table_name")
    @Expose
    public String table_name;

    @Column(name = "details_count")
    @Expose
    public int details_count;   // cantidad de detalles en la orden

    @Column(name = "total_formateado")
    @Expose
    public String total_formateado; // total formateado

    @Expose
    public ArrayList<OrderDetail> details;

    @Expose
    public ArrayList<OrderGuest> order_guests;

    @Expose
    public Table table;  // la mesa con su estado, opcional

    @Expose
    public String cia_codigo;

    @Expose
    public String cia_rdatos;

    @Expose
    public boolean is_selected; // UI

    /*********************************************************
     * Métodos y propiedades de clase ROM
     *********************************************************/

    // Obtiene todas las órdenes de la base de datos
    public static ArrayList<Order> readAll() {
        // The cast assumes ActiveAndroid's execute() returns an ArrayList. Only the order rows are
        // loaded; details and order_guests stay null here.
        List<Order> orders = new Select().from(Order.class).execute();
        return (ArrayList<Order>) orders;
    }

    // Obtiene una orden de la base de datos
    public static Order read() {
        // Returns whichever row the query yields first, or null when the table is empty. No
        // children are loaded.
        return new Select().from(Order.class).executeSingle();
    }

    // Obtiene todas las órdenes de una mesa
    public static ArrayList<Order> readAll(int table_id) {
        // Rows are matched on id_mesa and sorted by id_orden, so older order numbers come first.
        List<Order> orders = new Select().from(Order.class).where("id_mesa = ?", table_id)
                .orderBy("id_orden ASC").execute();

        if (orders != null && !orders.isEmpty()) {
            // Children are linked by id_orden, not by the ActiveAndroid Id. Each order costs two
            // extra queries.
            for (Order order : orders) {
                order.details = OrderDetail.readAll(order.id_orden);
                order.order_guests = OrderGuest.readAll(order.id_orden);
            }
        }
        return (ArrayList<Order>) orders;
    }

    // Obtiene una orden en específico de la base de datos
    public static Order read(int id_orden) {
        // Looks up by the id_orden column, not the ActiveAndroid row Id. If several rows share the
        // number, only the first is returned.
        Order order = new Select().from(Order.class).where("id_orden = ?", id_orden).executeSingle();

        if (order != null) {
            order.details = OrderDetail.readAll(order.id_orden);
            order.order_guests = OrderGuest.readAll(order.id_orden);
        }

        return order;
    }

    // Guarda una lista de órdenes en la base de datos
    public static void write(ArrayList<Order> orders) {
        // Failures are printed and rethrown to the caller. Each write(order) opens a nested
        // transaction that joins this outer one.
        try {
            if (orders != null && !orders.isEmpty()) {
                ActiveAndroid.beginTransaction();
                try {
                    for (Order order : orders)
                        write(order);
                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    // Guarda una orden en la base de datos
    public static void write(Order order) {
        if (order != null) {
            try {
                ActiveAndroid.beginTransaction();
                try {
                    // Details and guests are saved with the id_orden they already carry. Nothing
                    // here copies the order's number into them.
                    order.save();
                    if (order.details != null && !order.details.isEmpty())
                        OrderDetail.write(order.details);
                    if (order.order_guests != null && !order.order_guests.isEmpty())
                        OrderGuest.write(order.order_guests);

                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    // Elimina todas las órdenes de la base de datos
    public static void deleteAll() {
        // Only the orders table is cleared. Details, modifiers and guests remain.
        new Delete().from(Order.class).execute();
    }

    // Elimina una orden en específico
    public static void delete(Order order) {
        // Deletes by the ActiveAndroid row Id, so the order must have been saved. Child rows are
        // left in place.
        new Delete().from(Order.class).where("Id = ?", order.getId()).execute();
    }

    public static void delete(int id_orden) {
        // Removes every order row with this number. Details and guests are not touched.
        new Delete().from(Order.class).where("id_orden = ?", id_orden).execute();
    }


    /*********************************************************
     * Métodos y propiedades de objeto no ROM
     *********************************************************/

    public String getTableName() {
        // Short names get a prefix. "7" becomes "Mesa 7", while "BAR1" (length 4) and "MESA 5"
        // stay as they are. The startsWith check runs on the untrimmed value, and a null
        // table_name throws.
        return this.table_name.trim().length() < 4 && !this.table_name.startsWith("MESA") ? "Mesa " + this.table_name.trim() : this.table_name.trim();
    }

    // El invitado existente actual, si aplica
    public String getCurrentGuest() {
        // Zero or negative means no guest is being served, which gives an empty string.
        return current_guest > 0 ? "Invitado: " + current_guest : "";
    }

    // Obtiene la suma de la orden sin impuestos ni ley
    public double getSubtotal() {
        // Uses the charged price item_preciov, not item_precio, and skips deleted details.
        // Modifier prices are not added. Example: 2 × 150.0 + 1 × 50.0 = 350.0.
        double subtotal = 0;

        if (this.details != null && !this.details.isEmpty()) {
            for (OrderDetail detail : this.details)
                if (!detail.deleted)
                    subtotal += (detail.item_preciov * detail.cantidad);
        }

        return subtotal;
    }

    // Obtiene la suma por invitado (sin imp. ni ley)
    public double getSubtotal(int guest_number) {
        // Same rule as getSubtotal(), limited to details whose invitado equals guest_number.
        double subtotal = 0;

        if (this.details != null && !this.details.isEmpty()) {
            for (OrderDetail detail : this.details)
                if (!detail.deleted && detail.invitado == guest_number)
                    subtotal += (detail.item_preciov * detail.cantidad);
        }

        return subtotal;
    }

    public String getCurrentGuestName() {
        // A negative current_guest still falls through and is formatted.
        if (current_guest == 0) return "";

        OrderGuest og = this.getOrderGuest(current_guest);

        // With no matching guest or a blank name the text ends in "] ". A null nombre throws.
        return "Invitado: [" + current_guest + "] " + (og == null || og.nombre.trim().isEmpty() ? "" : og.nombre.trim());
    }

    // Obtiene un objeto OrderGuest en específico (esto puede ser null porque no siempre se le asigna al invitado un nombre)
    public OrderGuest getOrderGuest(int guestNumber) {
        if (order_guests != null && !order_guests.isEmpty()) {
            // The first guest with a matching number wins.
            for (OrderGuest og : order_guests)
                if (og.invitado == guestNumber)
                    return og;
            return null;    // si no lo encontró
        } else
            return null;    // si no hay ordenguests
    }

    // Devuelve el nombre del invitado a procesar
    public String getOrderGuestName(int guestNumber) {
        if (order_guests != null && !order_guests.isEmpty()) {
            for (OrderGuest og : order_guests)
                if (og.invitado == guestNumber)
                    return og.getFullName();
            // The fallback is the bare number, e.g. "3", while a match gives "[3] ..." from
            // getFullName().
            return String.valueOf(guestNumber);    // si no lo encontró
        } else
            return String.valueOf(guestNumber);    // si no hay ordenguests
    }

    /**
     * A detail counts as sent once it has an SMSys serial (item_serial > 0). This is the same
     * split used by OrderDetail.deleteConfirmed. Deleted details count as well.
     */
    public boolean hasProductsInTheKitchen() {
        if (this.details != null && !this.details.isEmpty()) {
            for (OrderDetail de : this.details)
                if (de.item_serial > 0)
                    return true;
            return false;
        }
        return false;
    }

    /**
     * Drafts are item_serial <= 0, the complement of hasProductsInTheKitchen(). Deleted details
     * are included.
     */
    public boolean hasUnsentProducts() {
        if (this.details != null && !this.details.isEmpty()) {
            for (OrderDetail de : this.details)
                if (de.item_serial <= 0)
                    return true;
            return false;
        }
        return false;
    }

    /**
     * Deleted details are included. Null details yield an empty list.
     */
    public ArrayList<OrderDetail> getGuestDetails(int guest_number) {
        ArrayList<OrderDetail> guest_details = new ArrayList<>();

        if (this.details != null)
            for (OrderDetail detail : this.details)
                if (detail.invitado == guest_number)
                    guest_details.add(detail);
        return guest_details;
    }

    // Obtiene la lista de invitados para ser editados
    public ArrayList<Guest> getGuests() {
        ArrayList<Guest> guests = new ArrayList<>();

        // At least one guest is shown, and the count is raised to the highest guest number found
        // in the details. Example: invitados = 2 with a detail for guest 4 gives guests 1..4.
        // Details with invitado 0 belong to no guest.
        int total_invitados = Math.max(this.invitados, 1);

        if (this.details != null)
            for (OrderDetail detail : this.details)
                if (detail.invitado > total_invitados)
                    total_invitados = detail.invitado;

        for (int x = 1; x <= total_invitados; x++) {

            Guest guest = new Guest(x, this.current_guest == x, this.getOrderGuest(x));
            guest.orderDetails = this.getGuestDetails(x);
            guest.is_expanded = true;

            // Guest 1 is always selected, regardless of current_guest.
            if (x == 1)
                guest.is_selected = true;

            guests.add(guest);
        }

        return guests;
    }
}
