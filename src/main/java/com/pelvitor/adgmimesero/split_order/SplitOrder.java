package com.pelvitor.adgmimesero.split_order;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Representa un pedido dividido entre varios huéspedes.
 * Implementa Serializable para ser transferida entre actividades.
 */
public class SplitOrder implements Serializable {

    @Expose
    public String cia_codigo; // Código de la compañía

    @Expose
    public String cia_rdatos; // Datos de la compañía

    @Expose
    public ArrayList<SplitGuestSelection> guestSelection; // Lista de selecciones por huésped


    @Expose
    public ArrayList<SplitSelectedProduct> originalProducts; // productos seleccionables restantes del pedido

    @Expose
    public int order_id; // Identificador del pedido original

    @Expose
    public int table_id; // Identificador de la mesa

    @Expose
    public int guest_quantity; // Cantidad total de huéspedes en el pedido

    /**
     * Constructor por defecto.
     * Inicializa las listas de selecciones de huéspedes y de productos originales como vacías.
     */
    public SplitOrder() {
        // Both lists start empty, so callers can add to them without null checks.
        this.guestSelection = new ArrayList<>();
        this.originalProducts = new ArrayList<>();
    }

    /**
     * Actualiza la cantidad de huéspedes originales de cada selección de huésped.
     */
    public void setGuestQuantity() {
        // Each selection recounts from its own products. guest_quantity on this order is left
        // untouched.
        for (SplitGuestSelection GS : guestSelection) {
            GS.setGuestQuantity();
        }
    }

    /**
     * Asigna el huésped original a los productos de cada selección de huésped
     * a partir del pedido original.
     */
    public void setOriginalGuests() {
        // order_id must be set before this call, since every selected product receives it as it
        // stands.
        for (SplitGuestSelection GS : guestSelection) {
            GS.setOriginalGuests(this.order_id);
        }
    }
}
