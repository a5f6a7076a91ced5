package com.pelvitor.adgmimesero.split_order;

import com.pelvitor.adgmimesero.models.OrderGuest;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * Clase que representa una sección de productos asociados a un huésped.
 * Implementa Serializable para poder ser pasada entre actividades.
 */
public class SplitGuestOrderSection implements Serializable {

    @Expose
    public OrderGuest guest; // Huésped asociado a la sección

    @Expose
    public int guestNumber; // Número del huésped

    @Expose
    public List<SplitSelectedProduct> productList; // Lista de productos asociados al huésped

    /**
     * Constructor de la clase SplitGuestOrderSection.
     *
     * @param guestNumber Número del huésped
     * @param guest Objeto que representa al huésped
     * @param productList Lista de productos asociados al huésped
     */
    public SplitGuestOrderSection(
        int guestNumber,
        OrderGuest guest,
        List<SplitSelectedProduct> productList) {
        this.guestNumber = guestNumber;
        this.guest = guest;
        this.productList = productList;
    }

    /**
     * Obtiene el nombre completo del huésped.
     * Si el huésped no está definido, devuelve un identificador genérico.
     *
     * @return Nombre completo del huésped
     */
    public String getFullName() {
        // Without a guest, the name falls back to the number in brackets with a trailing space,
        // e.g. guestNumber 3 gives "[3] ".
        return guest != null ? guest.getFullName() : "[" + guestNumber + "] ";
    }
}
