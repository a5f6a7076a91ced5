/*
 * Covers the new-order sheet. On a free table, the sheet's guest count, takeout box and order
 * button open an order on the server and the category grid; the server's order is checked for
 * count, takeout flag and waiter. On a busy table, the new-order button leads to a second sheet.
 * There the count stops at 0, and because the grid setting is off, the flat OrderMenuActivity
 * opens.
 */
package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvitor.adgmimesero.activities.order.OrderMenuActivity;
import com.pelvitor.adgmimesero.activities.order.OrderMenuCategoryActivity;

import org.junit.Test;

/** A free table's sheet opens an order on the server and the order-taking screen. */
public class OpenTableTest extends OrderJobs {

    @Test
    public void freeTableOpensOrder() {
        View sheet = tapTable(ready(true), "Mesa 2", R.id.placeOrderBtn);
        assertEquals("Mesa 2", ((TextView) sheet.findViewById(R.id.table_name_text)).getText().toString());
        // From the sheet's start, key 3 and then + must leave 4 guests.
        sheet.findViewById(R.id.numberThreeBtn).performClick();
        sheet.findViewById(R.id.sumBtn).performClick();
        sheet.findViewById(R.id.takeout_checkbox).performClick();
        assertEquals("4", ((TextView) sheet.findViewById(R.id.guest_quantity_text)).getText().toString());
        sheet.findViewById(R.id.placeOrderBtn).performClick();

        OrderMenuCategoryActivity menu = app.waitFor(OrderMenuCategoryActivity.class);
        title(menu, "Agregando: MESA 2", "Invitado: [1] ");
        row(menu, R.id.guests_recyclerView, "4");
        JsonObject order = orderOn(2);
        // The server's order stores the 4 guests, the takeout flag as true and the logged-in
        // waiter's name.
        assertEquals("4 true JUAN PEREZ", order.get("invitados").getAsInt() + " " + order.get("para_llevar") + " " + order.get("waiter_name").getAsString());
    }

    /** The busy-table sheet's "new order" adds a second order to the table; the guest count stops at 0; the flat menu by setting. */
    @Test
    public void newOrderOnBusyTableZeroGuestsFlatMenu() {
        serverOrder(90, 2, 900, "P001");
        // The busy table's sheet is found by its newOrderBtn, and clicking it opens another sheet,
        // found by its placeOrderBtn.
        tapTable(ready(false), "Mesa 2", R.id.newOrderBtn).findViewById(R.id.newOrderBtn).performClick();
        View sheet = sheet(R.id.placeOrderBtn);
        // Two presses of minus must bottom out at 0, not go negative.
        sheet.findViewById(R.id.subtractBtn).performClick();
        sheet.findViewById(R.id.subtractBtn).performClick();
        assertEquals("0", ((TextView) sheet.findViewById(R.id.guest_quantity_text)).getText().toString());
        sheet.findViewById(R.id.placeOrderBtn).performClick();
        title(app.waitFor(OrderMenuActivity.class), "Agregando: MESA 2", "Invitado: [1] ");
        int orders = 0, guests = -1;
        // Uses the same lock on the server data that OrderJobs takes when editing it.
        synchronized (app.server.data) {
            for (com.google.gson.JsonElement e : app.server.data.getAsJsonArray("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("id_mesa").getAsInt() != 2) continue;
                orders++;
                // Order 90 is the one seeded by serverOrder, so any other order on table 2 is the
                // new one.
                if (order.get("id_orden").getAsInt() != 90) guests = order.get("invitados").getAsInt();
            }
        }
        // Comparing one string puts both counts in the failure message.
        assertEquals("2 orders, new one with 0 guests", orders + " orders, new one with " + guests + " guests");
    }
}
