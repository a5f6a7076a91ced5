/*
 * Follows a guest through the category grid. It adds a second guest, selects it, names it through
 * the edit dialog and adds a drink. It then sends the order to the kitchen and reads the server's
 * copy to check the guest count, the stored guest name and the guest on the line.
 */
package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvitor.adgmimesero.activities.DashboardActivity;
import com.pelvitor.adgmimesero.activities.order.OrderActivity;
import com.pelvitor.adgmimesero.activities.order.OrderMenuActivity;
import com.pelvitor.adgmimesero.activities.order.OrderMenuCategoryActivity;

import org.junit.Test;

/** Add a guest, choose and name it; its lines and name reach the server with the order. */
public class GuestsTest extends OrderJobs {

    @Test
    public void namedGuestGetsItsLines() {
        openTable(ready(true), "Mesa 2");
        OrderMenuCategoryActivity grid = app.waitFor(OrderMenuCategoryActivity.class);
        // The list starts with guest 1. The add button must produce row 2, and tapping that row
        // makes the subtitle name guest 2.
        row(grid, R.id.guests_recyclerView, "1");
        grid.findViewById(R.id.addGuestBtn).performClick();
        row(grid, R.id.guests_recyclerView, "2").performClick();
        title(grid, "Agregando: MESA 2", "Invitado: [2] ");

        grid.findViewById(R.id.editGuestBtn).performClick();
        Dialog edit = app.waitForDialog(R.id.titleTxt, "Editar invitado");
        // With the name field still empty, yes must not close the dialog.
        edit.findViewById(R.id.btnYes).performClick();
        assertTrue(edit.isShowing());
        ((TextView) edit.findViewById(R.id.editText)).setText("ana");
        edit.findViewById(R.id.btnYes).performClick();
        // A few driver steps give the rename time to reach the toolbar, where the typed "ana"
        // shows upper-cased.
        for (int i = 0; i < 5; i++) app.step();
        title(grid, "Agregando: MESA 2", "Invitado: [2] ANA");

        row(grid, R.id.categories_recyclerView, "BEBIDAS").performClick();
        OrderMenuActivity menu = app.waitFor(OrderMenuActivity.class);
        quickAdd(menu, "AGUA");
        menu.findViewById(R.id.goToCartBtn).performClick();
        OrderActivity cart = app.waitFor(OrderActivity.class);
        title(cart, "Pedido: MESA 2", "Invitado: [2] ANA");
        row(cart, R.id.details_recyclerView, "AGUA");
        cart.findViewById(R.id.sendToKitchenBtn).performClick();
        app.waitFor(DashboardActivity.class);

        JsonObject order = orderOn(2);
        // The expected string holds three parts: invitados is 2, order_guests has one entry tying
        // guest 2 of order 1 to ANA, and the first detail belongs to guest 2.
        assertEquals("2 [{\"id_orden\":1,\"invitado\":2,\"nombre\":\"ANA\"}] 2", order.get("invitados") + " " + order.get("order_guests") + " "
                + order.getAsJsonArray("details").get(0).getAsJsonObject().get("invitado"));
    }
}
