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
 * Ítems de los productos pedidos por la mesa
 * Cada ítem pertenece a un invitado
 */

@com.activeandroid.annotation.Table(name = "order_details")
public class OrderDetail extends Model implements Serializable {
    @Column(name = "product_name")
    @Expose
    public String product_name; // Nombre del producto seleccionado

    @Column(name = "product_code")
    @Expose
    public String product_code; // Código del item del carta pedido/seleccionado

    @Column(name = "category_code")
    @Expose
    public String category_code; // Código de la categoría

    @Column(name = "category_name")
    @Expose
    public String category_name; // Nombre de la categoría

    @Column(name = "image1")
    @Expose
    public String image1; // Nombre de la imagen

    @Column(name = "id_orden")
    @Expose
    public int id_orden;    // Orden a la que pertenece el detalle

    @Column(name = "item_serial")
    @Expose
    public int item_serial; // Número correlativo de la tabla SMSys[Tabla=DetFactura Campo=Serial]

    @Column(name = "item_precio")
    @Expose
    public double item_precio;  // Precio del producto sin impuestos

    @Column(name = "invitado")
    @Expose
    public int invitado;    // número del invitado en la lista de invitados

    @Column(name = "cantidad")
    @Expose
    public double cantidad; // Cantidad seleccionada

    @Column(name = "detalle")
    @Expose
    public String detalle;  // Descripción adicional

    @Column(name = "estado")
    @Expose
    public String estado;   // No se usa para síncronía

    @Column(name = "item_preciov")
    @Expose
    public double item_preciov; // Precio cobrado, modificable

    @Column(name = "item_recibida")
    @Expose
    public double item_recibida;    // item recibida

    @Column(name = "prod_referencia")
    @Expose
    public String prod_referencia;  // Código o referencia de barras

    @Column(name = "fecha_registro")
    @Expose
    public String fecha_registro;   // Fecha y hora de registro del item

    @Column(name = "status")
    @Expose
    public String status;   // STATUS GENERAL DEL DETALLE [VALOR = 0 -- N0 HA SIDO ENTREGADO] [VALOR = 1 -- FUE ENVIADO LA COCINA] [VALOR = 2 -- FUE ENTREGADO]

    @Column(name = "alerta_mostrada")
    @Expose
    public boolean alerta_mostrada;

    @Column(name = "deleted")
    @Expose
    public boolean deleted; // Si está eliminado

    @Expose
    public String client_item_uuid; // UUID del elemento

    @Expose
    public double selected_quantity; // UI

    /**
     * Modifiers are linked through this detail's ActiveAndroid Id, so they can only be stored
     * after save().
     */
    @Expose
    public ArrayList<OrderDetailModifier> modifiers; // Modificadores del elemento seleccionado

    /*********************************************************
     * Métodos y propiedades de clase ROM
     *********************************************************/

    // Obtiene todos los detalles de la base de datos
    public static ArrayList<OrderDetail> readAll() {
        List<OrderDetail> details = new Select().from(OrderDetail.class).execute();
        return (ArrayList<OrderDetail>) details;
    }

    // Obtiene todos los detalles de una orden específica de la base de datos
    public static ArrayList<OrderDetail> readAll(int id_orden) {
        // Sorted by guest and then by serial, so within a guest the drafts (serial <= 0) come
        // before confirmed items.
        List<OrderDetail> details = new Select().from(OrderDetail.class).orderBy("invitado ASC, item_serial ASC")
                .where("id_orden = ?", id_orden).execute();

        if (details != null && !details.isEmpty())
            for (OrderDetail detail : details) {
                // This runs one extra query per detail.
                detail.modifiers = OrderDetailModifier.read(detail.getId());
            }

        return (ArrayList<OrderDetail>) details;
    }

    // Obtiene un detalle de la base de datos
    public static OrderDetail read() {
        return new Select().from(OrderDetail.class).executeSingle();
    }

    public static OrderDetail read(int id_orden, int invitado, String prod_referencia) {
        // Matches only an unsent, non-deleted line with item_serial exactly 0. Negative serials,
        // which count as drafts elsewhere, are not found. Returns the first match or null.
        OrderDetail main_detail = new Select().from(OrderDetail.class)
                .where("id_orden = ? AND invitado = ? AND prod_referencia = ? AND item_serial = 0 AND deleted = 0",
                        id_orden, invitado, prod_referencia).executeSingle();

        if (main_detail != null)
            main_detail.modifiers = OrderDetailModifier.read(main_detail.getId());

        return main_detail;
    }

    // Obtiene un detalle específico de la base de datos
    public static OrderDetail read(long id) {
        // Looks up by the ActiveAndroid row Id, not by item_serial.
        OrderDetail main_detail = new Select().from(OrderDetail.class)
                .where("Id = ?", id).executeSingle();

        if (main_detail != null)
            main_detail.modifiers = OrderDetailModifier.read(main_detail.getId());

        return main_detail;
    }

    // Guarda una lista de objetos OrderDetail en la base de datos,
    // no se elimina nada ni se consideran existencias previas
    public static void write(ArrayList<OrderDetail> list_details) {
        // Errors are printed and rethrown, so a failed detail fails the caller's write too instead
        // of rolling it back unseen. Each write(detail) nests inside this transaction.
        try {
            if (list_details != null && !list_details.isEmpty()) {
                ActiveAndroid.beginTransaction();
                try {
                    // Guarda todos los detalles
                    for (OrderDetail detail : list_details) {
                        write(detail);
                    }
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

    // Guarda un objeto OrderDetail en la base de datos
    public static void write(OrderDetail detail) {
        if (detail != null) {
            try {
                ActiveAndroid.beginTransaction();
                try {
                    // save() must come first, because getId() is only assigned after the row is
                    // stored. The modifiers need that Id.
                    detail.save();
                    if (detail.modifiers != null && !detail.modifiers.isEmpty())
                        OrderDetailModifier.write(detail.getId(), detail.modifiers);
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

    // Elimina todos los detalles en la base de datos
    public static void deleteAll() {
        // Modifier rows are not removed.
        new Delete().from(OrderDetail.class).execute();
    }

    // Elimina un detalle específico
    public static void delete(OrderDetail detail) {
        try {
            // Modifiers are removed first, using the detail's row Id. The detail must therefore
            // have been saved.
            OrderDetailModifier.delete(detail.getId());
            new Delete().from(OrderDetail.class).where("Id = ?", detail.getId()).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Elimina los detalles confirmados asociados a una orden
    public static void deleteConfirmed(int id_orden) {
        try {
            // The same filter is used twice: once to find the row Ids whose modifiers must go,
            // then for the bulk delete. There is no transaction, so a failure in between can leave
            // details without modifiers.
            List<OrderDetail> details = new Select().from(OrderDetail.class).where("id_orden = ? AND item_serial > 0", id_orden).execute();
            if (details != null && !details.isEmpty())
                for (OrderDetail detail : details) {
                    OrderDetailModifier.delete(detail.getId());
                }

            new Delete().from(OrderDetail.class).where("id_orden = ? AND item_serial > 0", id_orden).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Elimina los detalles no confirmados asociados a una orden
    public static void deleteDrafts(int id_orden) {
        try {
            // Same two-step pattern as deleteConfirmed, applied to drafts (item_serial <= 0).
            List<OrderDetail> details = new Select().from(OrderDetail.class).where("id_orden = ? AND item_serial <= 0", id_orden).execute();
            if (details != null && !details.isEmpty())
                for (OrderDetail detail : details) {
                    OrderDetailModifier.delete(detail.getId());
                }

            new Delete().from(OrderDetail.class).where("id_orden = ? AND item_serial <= 0", id_orden).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void deleteByOrder(int id_orden) {
        try {
            // Same two-step pattern, applied to every detail of the order.
            List<OrderDetail> details = new Select().from(OrderDetail.class).where("id_orden = ?", id_orden).execute();
            if (details != null && !details.isEmpty())
                for (OrderDetail detail : details) {
                    OrderDetailModifier.delete(detail.getId());
                }

            new Delete().from(OrderDetail.class).where("id_orden = ?", id_orden).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Obtiene los detalles no confirmados de una orden específica de la base de datos
    public static ArrayList<OrderDetail> readDrafts(int id_orden) {
        // Only drafts are returned, in the same guest-then-serial order as readAll(int).
        List<OrderDetail> details = new Select().from(OrderDetail.class).orderBy("invitado ASC, item_serial ASC")
                .where("id_orden = ? AND item_serial <= 0", id_orden).execute();

        if (details != null && !details.isEmpty())
            for (OrderDetail detail : details) {
                detail.modifiers = OrderDetailModifier.read(detail.getId());
            }

        return (ArrayList<OrderDetail>) details;
    }
}
