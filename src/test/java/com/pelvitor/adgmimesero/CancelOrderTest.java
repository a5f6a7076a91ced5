package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelvitor.adgmimesero.activities.DashboardActivity;
import com.pelvitor.adgmimesero.activities.order.OrderMenuActivity;
import com.pelvitor.adgmimesero.activities.order.OrderMenuCategoryActivity;
import com.pelvitor.adgmimesero.models.OrderDetail;

import org.junit.Test;

/** An order with nothing sent is cancelled on the server; one with sent lines is not. */
public class CancelOrderTest extends OrderJobs {

    @Test
    public void cancelUnsentOrder() {
        OrderMenuActivity menu = flatMenu();
        quickAdd(menu, "AGUA");
        menu.findViewById(R.id.cancelBtn).performClick();
        answer("Pedido en proceso", R.id.btnYes);
        DashboardActivity dashboard = app.waitFor(DashboardActivity.class);
        app.waitUntil("Mesa 2 free", () -> text(row(dashboard, R.id.tables_recyclerView, "Mesa 2"), "Libre") != null);
        assertNull(orderOn(2));
        assertEquals(0, OrderDetail.readAll(1).size());
    }

    /**
     * Lines sent from this device: the app only drops its drafts. Lines sent from another device
     * meanwhile: the server refuses ("Cancelación no permitida") and the app returns to the dashboard.
     */
    @Test
    public void sentOrderIsNotCancelled() {
        serverOrder(90, 3, 900, "P001");
        editTable(ready(true), "Mesa 3");
        app.waitFor(OrderMenuCategoryActivity.class).findViewById(R.id.cancelBtn).performClick();
        answer("Pedido en proceso", R.id.btnYes);
        DashboardActivity dashboard = app.waitFor(DashboardActivity.class);
        assertEquals(90, orderOn(3).get("id_orden").getAsInt());

        openTable(dashboard, "Mesa 2");
        app.waitFor(OrderMenuCategoryActivity.class).findViewById(R.id.cancelBtn).performClick();
        addLine(2, 901, "P022");
        answer("Pedido en proceso", R.id.btnYes);
        app.waitForDialog(R.id.titleTxt, "Cancelación no permitida");
        DashboardActivity last = app.waitFor(DashboardActivity.class);
        app.waitUntil("Mesa 2 busy", () -> text(row(last, R.id.tables_recyclerView, "Mesa 2"), "Ocupada") != null);
        assertEquals(1, orderOn(2).getAsJsonArray("details").size());
    }
}
