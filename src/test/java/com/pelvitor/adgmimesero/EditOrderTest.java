/*
 * Checks that editing an order already open on the server loads it again, so the menu shows the
 * order's two guests and the cart lists every line on it, including a line that was added after
 * the dashboard synced.
 */
package com.pelvitor.adgmimesero;

import com.pelvitor.adgmimesero.activities.DashboardActivity;
import com.pelvitor.adgmimesero.activities.order.OrderActivity;
import com.pelvitor.adgmimesero.activities.order.OrderMenuCategoryActivity;

import org.junit.Test;

/** "Editar" on a busy table fetches the order again and opens the menu with its lines. */
public class EditOrderTest extends OrderJobs {

    @Test
    public void editFetchesOrderAndOpensMenu() {
        serverOrder(90, 3, 900, "P001");
        DashboardActivity dashboard = ready(true);
        // This line is added after ready(). The cart shows it only if editing fetches the order
        // anew.
        addLine(3, 901, "P020");
        editTable(dashboard, "Mesa 3");

        OrderMenuCategoryActivity menu = app.waitFor(OrderMenuCategoryActivity.class);
        title(menu, "Agregando: MESA 3", "Invitado: [1] ");
        row(menu, R.id.guests_recyclerView, "2");
        menu.findViewById(R.id.goToCartBtn).performClick();
        OrderActivity cart = app.waitFor(OrderActivity.class);
        row(cart, R.id.details_recyclerView, "PICADERA");
        row(cart, R.id.details_recyclerView, "REFRESCO");
    }
}
