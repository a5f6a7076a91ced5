/*
 * Serializable, Gson-exposed record of one order line being divided between guests. It is filled
 * from an OrderDetail with its whole quantity available and none selected. The copy constructor
 * keeps the identity fields but resets the availability to the total and the selection to zero.
 * The modifiers list and the guest object are shared references in both constructors, not
 * duplicates.
 */
package com.pelvitor.adgmimesero.split_order;

import com.pelvitor.adgmimesero.models.OrderDetail;
import com.pelvitor.adgmimesero.models.OrderDetailModifier;
import com.pelvitor.adgmimesero.models.OrderGuest;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class SplitSelectedProduct implements Serializable {

    @Expose
    public int itemSerial;

    @Expose
    public String productName;

    @Expose
    public double totalQuantity;

    @Expose
    public double availableQuantity;

    @Expose
    public double selectedQuantity;

    @Expose
    public int originalGuestNumber;

    @Expose
    public String note;

    @Expose
    public ArrayList<OrderDetailModifier> modifiers;

    @Expose
    public OrderGuest originalGuest;

    //Constructor
    public SplitSelectedProduct(OrderDetail orderDetail, OrderGuest originalGuest) {
        this.itemSerial = orderDetail.item_serial;
        this.productName = orderDetail.product_name;
        this.totalQuantity = orderDetail.cantidad;
        this.availableQuantity = orderDetail.cantidad;
        this.selectedQuantity = 0;
        this.originalGuestNumber = orderDetail.invitado;
        this.note = orderDetail.detalle;
        this.modifiers = orderDetail.modifiers;
        // The guest is passed in separately; setOriginalGuest can load it later from an order id
        // when null is given here.
        this.originalGuest = originalGuest;
    }

    //Copy Constructor
    public SplitSelectedProduct(SplitSelectedProduct copy){
        this.itemSerial = copy.itemSerial;
        this.productName = copy.productName;
        this.totalQuantity = copy.totalQuantity;
        // Availability comes from the source's total, not its available quantity. A copy of a
        // partly split line with total 4 and available 1 therefore starts with 4 available.
        this.availableQuantity = copy.totalQuantity;
        this.selectedQuantity = 0;
        this.originalGuestNumber = copy.originalGuestNumber;
        this.note = copy.note;
        // Both objects point to one modifiers list, so a change made through either one shows in
        // both.
        this.modifiers = copy.modifiers;
        this.originalGuest = copy.originalGuest;
    }

    public String getFullName(){
        // Without a loaded guest, the label falls back to the bracketed number with a trailing
        // space, e.g. guest 3 gives "[3] ".
        return originalGuest!=null? originalGuest.getFullName(): "["+originalGuestNumber+"] ";
    }

    public void setOriginalGuest(int order_id){
        // The lookup uses the stored originalGuestNumber together with the given order id.
        this.originalGuest = OrderGuest.read(order_id, originalGuestNumber);
    }
}
