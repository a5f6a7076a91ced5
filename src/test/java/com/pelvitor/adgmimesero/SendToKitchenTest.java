/*
 * Builds a cart with two quick-added lines and taps the send button. One test sends successfully;
 * the other changes the server's data first so the send is refused.
 */
package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonElement;
import com.pelvitor.adgmimesero.activities.DashboardActivity;
import com.pelvitor.adgmimesero.activities.order.OrderActivity;
import com.pelvitor.adgmimesero.activities.order.OrderMenuActivity;
import com.pelvitor.adgmimesero.models.OrderDetail;

import org.junit.Test;

/** The cart's new lines go to the kitchen; the table shows busy on the dashboard. */
public class SendToKitchenTest extends OrderJobs {

    /**
     * Quick-adds two products, opens the cart and waits until the second line is listed, so both
     * lines are there before anything is sent.
     */
    private OrderActivity cartWithTwoLines() {
        OrderMenuActivity menu = flatMenu();
        quickAdd(menu, "AGUA");
        quickAdd(menu, "ALITAS BBQ");
        menu.findViewById(R.id.goToCartBtn).performClick();
        OrderActivity cart = app.waitFor(OrderActivity.class);
        row(cart, R.id.details_recyclerView, "ALITAS BBQ");
        return cart;
    }

    @Test
    public void sendGivesSerialsAndTableBusy() {
        cartWithTwoLines().findViewById(R.id.sendToKitchenBtn).performClick();
        DashboardActivity dashboard = app.waitFor(DashboardActivity.class);
        // After a send the app returns to the dashboard. The test waits until Mesa 2's card shows
        // the busy label, then checks its guests and waiter.
        app.waitUntil("Mesa 2 busy", () -> text(row(dashboard, R.id.tables_recyclerView, "Mesa 2"), "Ocupada") != null);
        assertNotNull(text(row(dashboard, R.id.tables_recyclerView, "Mesa 2"), "1 pers. · JUAN PEREZ"));
        StringBuilder lines = new StringBuilder();
        // The server assigns item serials in the order the lines were sent: AGUA 1, then ALITAS
        // BBQ 2.
        for (JsonElement line : orderOn(2).getAsJsonArray("details")) {
            lines.append(line.getAsJsonObject().get("product_name").getAsString()).append(' ').append(line.getAsJsonObject().get("item_serial")).append(';');
        }
        assertEquals("AGUA 1;ALITAS BBQ 2;", lines.toString());
    }

    /** The order was closed meanwhile: the server's refusal shows and the drafts stay. */
    @Test
    public void refusedSendKeepsDrafts() {
        OrderActivity cart = cartWithTwoLines();
        // Locks the server's data while removing the open order, so the server's thread does not
        // read it half-changed. The send then targets an order that no longer exists.
        synchronized (app.server.data) {
            app.server.data.getAsJsonArray("orders").remove(0);
        }
        cart.findViewById(R.id.sendToKitchenBtn).performClick();
        // The refusal comes back as a dialog. After OK the cart stays current and both local
        // drafts remain.
        answer("Datos inválidos!", R.id.btnOk);
        assertEquals(cart, app.current());
        assertEquals(2, OrderDetail.readAll(1).size());
    }
}
