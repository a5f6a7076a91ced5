package com.pelvitor.adgmimesero;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvitor.adgmimesero.activities.DashboardActivity;
import com.pelvitor.adgmimesero.activities.order.OrderMenuActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order-taking tests' start and steps: finding and tapping what the user sees. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public abstract class OrderJobs {
    protected final AppDriver app = new AppDriver();

    @After
    public void stop() {
        app.stop();
    }

    /** The synced dashboard; grid: whether the server's setting opens orders on the category grid. */
    DashboardActivity ready(boolean grid) {
        app.server.data.getAsJsonObject("settings").addProperty("desplegar_categorias", grid);
        return app.ready("1234");
    }

    /** A new order on Mesa 2 (sheet defaults), on the flat menu. */
    OrderMenuActivity flatMenu() {
        openTable(ready(false), "Mesa 2");
        return app.waitFor(OrderMenuActivity.class);
    }

    /** The first shown TextView under root with exactly this text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The row of a screen's list that shows this text, once it shows. */
    View row(Activity screen, int listId, String text) {
        View[] row = new View[1];
        app.waitUntil("a row \"" + text + "\"", () -> {
            RecyclerView list = screen.findViewById(listId);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i), text) != null) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        return row[0];
    }

    void shows(Activity screen, String text, boolean shown) {
        app.waitUntil((shown ? "" : "no ") + "\"" + text + "\"", () -> (text(screen.getWindow().getDecorView(), text) != null) == shown);
    }

    void title(Activity screen, String title, String subtitle) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        app.waitUntil("title " + title + " / " + subtitle,
                () -> title.contentEquals(toolbar.getTitle()) && subtitle.contentEquals(toolbar.getSubtitle()));
    }

    /** Taps a table on the dashboard and returns the sheet it opens. */
    View tapTable(Activity dashboard, String table, int sheetButton) {
        row(dashboard, R.id.tables_recyclerView, table).performClick();
        return sheet(sheetButton);
    }

    /** The shown sheet that has this button. */
    View sheet(int sheetButton) {
        View[] sheet = new View[1];
        app.waitUntil("a sheet with " + sheetButton, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(sheetButton) != null) sheet[0] = dialog.getWindow().getDecorView();
            }
            return sheet[0] != null;
        });
        return sheet[0];
    }

    void openTable(Activity dashboard, String table) {
        tapTable(dashboard, table, R.id.placeOrderBtn).findViewById(R.id.placeOrderBtn).performClick();
    }

    void editTable(Activity dashboard, String table) {
        tapTable(dashboard, table, R.id.editBtn).findViewById(R.id.editBtn).performClick();
    }

    void answer(String title, int button) {
        app.waitForDialog(R.id.titleTxt, title).findViewById(button).performClick();
    }

    void toast(String text) {
        app.waitUntil("toast \"" + text + "\"", () -> ShadowToast.showedToast(text));
    }

    /** The card's own "add" button on the flat menu. */
    void quickAdd(Activity menu, String product) {
        row(menu, R.id.products_recyclerView, product).findViewById(R.id.addToCartBtn).performClick();
    }

    /** A new holder of the list bound to row first and then to row then, as a reused holder is. */
    @SuppressWarnings("unchecked")
    static View rebound(RecyclerView list, int first, int then) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(first));
        adapter.onBindViewHolder(holder, first);
        adapter.onBindViewHolder(holder, then);
        return holder.itemView;
    }

    static int nameColor(View row) {
        return ((TextView) row.findViewById(R.id.name_text)).getCurrentTextColor();
    }

    /** A finger drags the row to the left across the list. */
    static void swipeLeft(RecyclerView list, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        float x = row.getRight() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * row.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - row.getWidth(), y, 0));
    }

    /** Another waiter's order on the server with one line already in the kitchen. */
    void serverOrder(int id, int table, int serial, String product) {
        JsonObject order = JsonParser.parseString("{'cam_cod':'02','waiter_name':'MARIA GOMEZ','aplicar_porley':true,'estado':'A',"
                + "'invitados':2,'precuenta_enviada':false,'details':[],'order_guests':[]}").getAsJsonObject();
        order.addProperty("id_orden", id);
        order.addProperty("id_mesa", table);
        order.addProperty("_abierta", System.currentTimeMillis());
        synchronized (app.server.data) {
            app.server.data.getAsJsonArray("orders").add(order);
        }
        addLine(table, serial, product);
    }

    /** Another device sends a line of this product to the kitchen for the table's order. */
    void addLine(int table, int serial, String product) {
        JsonObject line = JsonParser.parseString("{'cantidad':1,'invitado':1,'estado':'A','deleted':false,'modifiers':[],'detalle':''}").getAsJsonObject();
        line.addProperty("item_serial", serial);
        synchronized (app.server.data) {
            for (JsonElement e : app.server.data.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                if (!p.get("prod_codigo").getAsString().equals(product)) continue;
                for (String[] k : new String[][] {{"product_code", "prod_codigo"}, {"product_name", "prod_nombre"}, {"prod_referencia", "prod_referencia"},
                        {"category_name", "category_name"}, {"item_precio", "sale_price"}, {"item_preciov", "sale_price"}}) line.add(k[0], p.get(k[1]));
            }
            JsonObject order = open(table);
            line.add("id_orden", order.get("id_orden"));
            order.getAsJsonArray("details").add(line);
        }
    }

    private JsonObject open(int table) {
        for (JsonElement e : app.server.data.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("id_mesa").getAsInt() == table) return e.getAsJsonObject();
        }
        return null;
    }

    /** A copy of the server's open order on this table, or null. */
    JsonObject orderOn(int table) {
        synchronized (app.server.data) {
            JsonObject order = open(table);
            return order == null ? null : order.deepCopy();
        }
    }
}
