package com.pelvitor.adgmimesero.split_order;

import com.pelvitor.adgmimesero.models.Guest;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Clase que representa la selección de productos de un huésped en una división de pedidos.
 * Implementa Serializable para poder ser pasada entre actividades.
 */
public class SplitGuestSelection implements Serializable {

    /**
     * This value is derived and only refreshed by setGuestQuantity().
     */
    @Expose
    public int guestQuantity; // Cantidad de huéspedes originales de los productos seleccionados

    @Expose
    public int guestNumber; // Número identificador del huésped

    @Expose
    public Guest guest; // Objeto que representa al huésped

    @Expose
    public Map<Integer, SplitSelectedProduct> selectedProducts; // Productos seleccionados

    @Expose
    public int byGuest; // Indicador de selección por huésped

    /**
     * Constructor de la clase.
     *
     * @param guestNumber Número identificador del huésped
     * @param guest Objeto que representa al huésped
     * @param byGuest Indicador de selección por huésped
     */
    public SplitGuestSelection(int guestNumber, Guest guest, int byGuest) {
        this.guestNumber = guestNumber;
        this.guest = guest;
        this.selectedProducts = new HashMap<>();
        this.byGuest = byGuest;
    }

    /**
     * Obtiene el nombre completo del huésped.
     * Si el huésped no está definido, devuelve un identificador genérico.
     *
     * @return Nombre completo del huésped
     */
    public String getFullName() {
        return guest != null ? guest.getFullName() : "[" + guestNumber + "] ";
    }

    /**
     * Agrega una cantidad seleccionada de un producto a la selección del huésped.
     *
     * @param selectedQuantity Cantidad a agregar
     */
    public void addProduct(SplitSelectedProduct product, double selectedQuantity) {
        // Entries are keyed by itemSerial, so adding the same serial again adds to the stored
        // quantity rather than creating a second entry. Adding 1 twice leaves 2.
        if (this.selectedProducts.containsKey(product.itemSerial)) {
            SplitSelectedProduct selectedProduct = this.selectedProducts.get(product.itemSerial);
            selectedProduct.selectedQuantity += selectedQuantity;
        } else {
            // The map stores a new SplitSelectedProduct built from the argument, not the argument
            // itself. Its selectedQuantity starts at just the amount added.
            SplitSelectedProduct splitProduct = new SplitSelectedProduct(product);
            splitProduct.selectedQuantity = selectedQuantity;
            this.selectedProducts.put(product.itemSerial, splitProduct);
        }
    }

    /**
     * Elimina el producto de la selección del huésped si su cantidad seleccionada
     * es menor o igual a 0.
     *
     * @param selectedQuantity Cantidad devuelta
     */
    public void removeProduct(SplitSelectedProduct product, double selectedQuantity) {
        // An unknown serial is ignored. The entry is removed only when its stored selectedQuantity
        // is already at or below zero.
        if (this.selectedProducts.containsKey(product.itemSerial)) {
            SplitSelectedProduct selectedProduct = this.selectedProducts.get(product.itemSerial);
            double itemRemaining = selectedProduct.selectedQuantity;

            if (itemRemaining <= 0) {
                this.selectedProducts.remove(product.itemSerial);
            } else {
                selectedProduct.selectedQuantity = itemRemaining;
            }
        }

    }

    /**
     * Establece el número de huéspedes a los que pertenecen los productos seleccionados.
     */
    public void setGuestQuantity() {
        // Counts distinct originalGuestNumber values among selected products. Products from guests
        // 1, 1 and 2 give 2, and an empty selection gives 0.
        Set<Integer> guest_numbers = new HashSet<>();
        for (Map.Entry<Integer, SplitSelectedProduct> entry : selectedProducts.entrySet()) {
            int originalGuestNumber = entry.getValue().originalGuestNumber;
            guest_numbers.add(originalGuestNumber);
        }
        this.guestQuantity = guest_numbers.size();
    }

    /**
     * Asigna el huésped original a todos los productos seleccionados
     * a partir del pedido indicado.
     *
     * @param order_id ID del pedido al que pertenecen los productos seleccionados.
     */
    public void setOriginalGuests(int order_id) {
        // order_id is passed unchanged to every selected product.
        for (Map.Entry<Integer, SplitSelectedProduct> entry : selectedProducts.entrySet()) {
            SplitSelectedProduct selectedProduct = entry.getValue();
            selectedProduct.setOriginalGuest(order_id);
        }
    }
}
