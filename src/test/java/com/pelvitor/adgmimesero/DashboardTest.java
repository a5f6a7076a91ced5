package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.activities.DashboardActivity;
import com.pelvitor.adgmimesero.models.Company;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.models.Order;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The dashboard loads areas, tables and live orders from the server and shows each table's state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class DashboardTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stop() {
        app.stop();
    }

    /** The live session token of waiter 01, for requests of another client. */
    static String token(AppDriver app) {
        return app.server.data.getAsJsonObject("sessions").getAsJsonObject("01").get("token").getAsString();
    }

    /** Opens an order on a table from the server's side (another device); a product line when given. */
    static int openOrder(AppDriver app, int table, String waiter, String product) throws IOException {
        String token = token(app);
        int id = LoginTest.post(app, "/api/order/create", "{\"id_mesa\":" + table + ",\"invitados\":2,\"cam_cod\":\"" + waiter
                + "\",\"waiter_name\":\"W" + waiter + "\"}", token).getAsJsonObject("order").get("id_orden").getAsInt();
        if (product != null) {
            LoginTest.post(app, "/api/order/update", "{\"id_orden\":" + id + ",\"invitados\":2,\"details\":[{\"product_code\":\"" + product
                    + "\",\"item_preciov\":350,\"cantidad\":1,\"invitado\":1}]}", token);
        }
        return id;
    }

    /** The waiter's dashboard once its own first load (on resume) has been applied. */
    static void refresh(DashboardActivity dashboard) {
        ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_refresh, 0);
    }

    /** The table cards on screen: name → the texts the card shows. */
    static Map<String, String> cards(DashboardActivity dashboard) {
        RecyclerView grid = dashboard.findViewById(R.id.tables_recyclerView);
        Map<String, String> cards = new LinkedHashMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            StringBuilder shown = new StringBuilder();
            for (int id : new int[] {R.id.status_badge_text, R.id.order_info_text, R.id.total_amount_text}) {
                TextView text = card.findViewById(id);
                if (text.isShown()) shown.append(shown.length() > 0 ? " | " : "").append(text.getText());
            }
            cards.put(((TextView) card.findViewById(R.id.table_name_text)).getText().toString(), shown.toString());
        }
        return cards;
    }

    /** Waits until a progress spinner shown after the first `before` dialogs has closed again. */
    static void spinnerCloses(AppDriver app, int before) {
        app.waitUntil("the spinner to close", () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            Dialog last = shown.isEmpty() ? null : shown.get(shown.size() - 1);
            return shown.size() > before && last instanceof androidx.appcompat.app.AlertDialog && !last.isShowing();
        });
    }

    /** A server that takes the request and never answers gets a message; with no company stored the spinner closes. */
    @Test
    public void silentServerSaysItTimedOutAndNoCompanyClosesTheSpinner() throws IOException {
        DashboardActivity dashboard = app.ready("1234");
        try (ServerSocket silent = new ServerSocket(0)) {
            Host host = Host.read();
            host.local_host = "http://127.0.0.1:" + silent.getLocalPort();
            host.save();
            refresh(dashboard);
            app.waitForDialog(R.id.messageTxt, "Tiempo de espera agotado: Error al sincronizar.").findViewById(R.id.btnOk).performClick();
        }
        // As after a login whose reply carries no company.
        Company.deleteAll();
        int before = ShadowDialog.getShownDialogs().size();
        refresh(dashboard);
        spinnerCloses(app, before);
    }

    @Test
    public void refreshShowsLiveOrdersAsTableStates() throws IOException {
        DashboardActivity dashboard = app.ready("1234");
        int empty = openOrder(app, 1, "01", null);
        openOrder(app, 2, "01", "P001");
        int prebill = openOrder(app, 3, "01", "P001");
        LoginTest.post(app, "/api/prebill/print", "{\"id_orden\":" + prebill + "}", token(app));

        refresh(dashboard);
        app.waitUntil("the pre-bill card", () -> cards(dashboard).getOrDefault("Mesa 3", "").startsWith("Precuenta"));
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("Mesa 1", "Sin pedido | 2 pers. · W01");
        expected.put("Mesa 2", "Ocupada | 2 pers. · W01 | RD$ 413.00");
        expected.put("Mesa 3", "Precuenta | 2 pers. · W01 | RD$ 413.00");
        expected.put("Mesa 4", "Libre");
        assertEquals(expected, cards(dashboard));
        assertEquals(3, Order.readAll().size());
        RecyclerView areas = dashboard.findViewById(R.id.areas_recyclerView);
        app.waitUntil("the busy count of SALON", () -> ((TextView) areas.getChildAt(0).findViewById(R.id.badge_count_text)).getText().toString().equals("3"));

        LoginTest.post(app, "/api/order/cancel", "{\"order_id\":" + empty + "}", token(app));
        refresh(dashboard);
        app.waitUntil("the freed table", () -> cards(dashboard).get("Mesa 1").equals("Libre"));
    }
}
