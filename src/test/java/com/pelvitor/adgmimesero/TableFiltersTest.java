/*
 * Checks that the dashboard's table filters combine. Orders are opened on the server for three
 * tables, then chips, areas and the search change the grid. The test runs at a w800dp-h1280dp
 * screen, so the layout for that size is used. Each check reads the card names from
 * DashboardTest.cards after one step.
 */
package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertEquals;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.activities.DashboardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** Area rail, status chips with counts, "Mis mesas" and the table search narrow the table grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class TableFiltersTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Steps once so a filter change is applied before the card names are read.
     */
    private String shown(DashboardActivity dashboard) {
        app.step();
        return String.join(", ", DashboardTest.cards(dashboard).keySet());
    }

    private static String chip(DashboardActivity dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    @Test
    public void filtersCombineAreaStatusOwnerAndSearch() throws IOException {
        DashboardActivity dashboard = app.ready("1234");
        // Tables 1 and 5 get orders opened with "01" and a product, so they count as the waiter's
        // own busy tables. Table 2 is opened with "02" and no product, so it counts as "Sin
        // pedido".
        DashboardTest.openOrder(app, 1, "01", "P001");
        DashboardTest.openOrder(app, 2, "02", null);
        DashboardTest.openOrder(app, 5, "01", "P001");
        DashboardTest.refresh(dashboard);
        // Waits for the refreshed counts. In the first area this gives 1 busy, 2 free (Mesa 3 and
        // 4) and 1 without an order, out of 4.
        app.waitUntil("the busy tables", () -> chip(dashboard, R.id.chip_ocupadas).equals("● Ocupadas 1"));
        assertEquals("Todas 4", chip(dashboard, R.id.chip_todas));
        assertEquals("○ Libres 2", chip(dashboard, R.id.chip_libres));
        assertEquals("● Sin pedido 1", chip(dashboard, R.id.chip_sin_pedido));
        assertEquals("Mesa 1, Mesa 2, Mesa 3, Mesa 4", shown(dashboard));

        dashboard.findViewById(R.id.chip_libres).performClick();
        assertEquals("Mesa 3, Mesa 4", shown(dashboard));
        dashboard.findViewById(R.id.chip_todas).performClick();
        // Switching back to Todas and turning on "Mis mesas" leaves only Mesa 1, since Mesa 2 was
        // opened with "02".
        dashboard.findViewById(R.id.chip_mis_mesas).performClick();
        assertEquals("Mesa 1", shown(dashboard));

        RecyclerView areas = dashboard.findViewById(R.id.areas_recyclerView);
        // The second area with "Mis mesas" still on shows only Mesa 5. Todas counts the area's
        // three tables whatever the owner filter, and the subtitle names the area.
        areas.getChildAt(1).performClick();
        assertEquals("Mesa 5", shown(dashboard));
        assertEquals("Todas 3", chip(dashboard, R.id.chip_todas));
        assertEquals("JUAN PEREZ · TERRAZA", ((Toolbar) dashboard.findViewById(R.id.toolbar)).getSubtitle().toString());

        // Turning "Mis mesas" off and tapping the selected area again clears the area filter, so
        // all 7 tables count.
        dashboard.findViewById(R.id.chip_mis_mesas).performClick();
        areas.getChildAt(1).performClick();
        assertEquals("Todas 7", chip(dashboard, R.id.chip_todas));
        MenuItem search = ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("t0", false);
        app.waitUntil("the search", () -> shown(dashboard).equals("Mesa 5, Mesa 6, Mesa 7"));
    }
}
