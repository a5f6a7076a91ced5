package com.pelvitor.adgmimesero.models;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.pelvitor.adgmimesero.utils.StringUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Modificadores de un detalle de la orden
 */

@com.activeandroid.annotation.Table(name = "order_detail_modifiers")
public class OrderDetailModifier extends Model implements Serializable {
    /**
     * Line items of an order detail. They are tied to it by the detail's ActiveAndroid Id.
     */
    @Column(name = "order_detail_modifier_id")
    @Expose
    public int order_detail_modifier_id;

    /**
     * Holds the owning OrderDetail's ActiveAndroid row Id (long). It is set by write(long, list),
     * not by id_orden.
     */
    @Column(name = "order_detail_id")
    @Expose
    public long order_detail_id;

    @Column(name = "item_serial")
    @Expose
    public int item_serial; // Número correlativo de la tabla SMSys[Tabla=DetFactura Campo=Serial]

    @Column(name = "id_modificador")
    @Expose
    public int id_modificador;

    @Column(name = "id_nivel")
    @Expose
    public int id_nivel;

    @Column(name = "modifier_name")
    @Expose
    public String modifier_name;

    @Column(name = "modifier_prefix")
    @Expose
    public String modifier_prefix;

    @Column(name = "multiplicador")
    @Expose
    public double multiplicador;

    @Column(name = "precio")
    @Expose
    public double precio;

    @Column(name = "deleted")
    @Expose
    public boolean deleted;

    /*********************************************************
     * Métodos y propiedades de clase ROM
     *********************************************************/

    // Obtiene todos los modificadores de la base de datos
    public static ArrayList<OrderDetailModifier> readAll() {
        List<OrderDetailModifier> modifiers = new Select().from(OrderDetailModifier.class).execute();
        return (ArrayList<OrderDetailModifier>) modifiers;
    }

    // Obtiene los modificadores de un detalle específico de la base de datos
    public static ArrayList<OrderDetailModifier> read(long order_detail_id) {
        // Matches on the detail's row Id. Modifiers of an unsaved detail cannot be found.
        List<OrderDetailModifier> modifiers = new Select().from(OrderDetailModifier.class)
                .where("order_detail_id = ?", order_detail_id).execute();

        return (ArrayList<OrderDetailModifier>) modifiers;
    }

    // Obtiene un modificador de la base de datos
    public static OrderDetailModifier read() {
        return new Select().from(OrderDetailModifier.class).executeSingle();
    }

    public static OrderDetailModifier read(int item_serial, int id_modificador) {
        // Looks up by serial and modifier id, skipping deleted rows. Only the first match is
        // returned.
        return new Select().from(OrderDetailModifier.class).where("item_serial = ? AND id_modificador = ? AND deleted = 0", item_serial, id_modificador).executeSingle();
    }

    // Guarda una lista de modificadores de un detalle en la base de datos
    public static void write(long order_detail_id, ArrayList<OrderDetailModifier> list_modifiers) {
        try {
            if (list_modifiers != null && !list_modifiers.isEmpty()) {
                ActiveAndroid.beginTransaction();
                try {
                    // Guarda todos los modificadores
                    for (OrderDetailModifier modifier : list_modifiers) {
                        // The link is set before save(), so any value the modifier already held is
                        // replaced.
                        modifier.order_detail_id = order_detail_id;
                        write(modifier);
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

    // Guarda un objeto OrderDetailModifier en la base de datos
    public static void write(OrderDetailModifier modifier) {
        // There is no transaction here. When called from write(long, list) the save joins that
        // transaction.
        if (modifier != null) {
            try {
                modifier.save();
            } catch (Exception ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    // Elimina todos los modificadores en la base de datos
    public static void deleteAll() {
        new Delete().from(OrderDetailModifier.class).execute();
    }

    // Elimina un modificador específico
    public static void delete(OrderDetailModifier modifier) {
        // Deletes by row Id, so the modifier must have been saved.
        new Delete().from(OrderDetailModifier.class).where("Id = ?", modifier.getId()).execute();
    }

    public static void delete(long order_detail_id) {
        // Removes every modifier of one detail. It is used before deleting that detail.
        new Delete().from(OrderDetailModifier.class).where("order_detail_id = ?", order_detail_id).execute();
    }


    /*********************************************************
     * Métodos y propiedades de objeto no ROM
     *********************************************************/

    // El modificador es múltiple. Ejemplo: "2x Rojo"
    public String getName() {
        // The multiplier prefix appears only when multiplicador > 1, so 1 or 0 gives no prefix.
        String name = multiplicador > 1 ? StringUtils.DecimalWithoutZeros(multiplicador) + "x " : "";
        // A non-empty prefix replaces the name; a null one is treated as empty.
        name += modifier_prefix != null && !modifier_prefix.isEmpty() ? modifier_prefix : modifier_name;
        return name;
    }
}
