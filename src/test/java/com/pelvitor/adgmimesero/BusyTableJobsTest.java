package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvitor.adgmimesero.activities.DashboardActivity;
import com.pelvitor.adgmimesero.activities.order.SplitOrderActivity;
import com.pelvitor.adgmimesero.bottom_sheets.BottomSheetBusyTable;
import com.pelvitor.adgmimesero.bottom_sheets.BottomSheetMergeOrder;
import com.pelvitor.adgmimesero.bottom_sheets.BottomSheetTransferOrder;
import com.pelvitor.adgmimesero.utils.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * A busy table's sheet and its actions, against the stand-in server. A sheet's
 * action reloads the dashboard, and its grid shows the new states without a manual refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class BusyTableJobsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own driver and
     * a server on a free port, and tests share no orders.
     */
    private final AppDriver app = new AppDriver();
    /**
     * The card, badge and refresh helpers read the dashboard held here, so a test that comes back
     * to a new dashboard instance must reassign it first.
     */
    private DashboardActivity dash;

    @Before
    public void start() {
        // Every test starts past the sync dialog and the catalogue sync, on a loaded dashboard.
        dash = app.ready("1234");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void busyTableShowsItsOrdersAndTheServerTotal() {
        // Lines read guest:product:quantity. The order exists before the refresh, so the first
        // load already shows Mesa 1 busy.
        int id = order(1, "01", 2, "1:P001:1", "2:P020:2");
        refresh("Mesa 1", "Ocupada");
        // This line is added after the refresh, so the dashboard's data lacks it, while the
        // sheet's own server request later includes it.
        addLines(id, "1:P030:1");

        // The list subtotal is read before the sheet's server reply arrives, so it still shows the
        // refreshed order: 350 for one P001 plus 150 for two P020 gives 500.
        View sheet = openBusy("Mesa 1");
        assertEquals("Mesa 1", text(sheet, R.id.table_name_text));
        assertEquals("JUAN PEREZ", text(sheet, R.id.waiter_text));
        assertEquals("#" + id, text(sheet, R.id.order_id_text));
        assertEquals("$500.00", text(sheet, R.id.orders_recyclerView, R.id.subtotal_text));
        // 500 + 150 for the line added after the refresh, plus 18% ITBIS.
        app.waitUntil("the server total", () -> "$767.00".equals(text(sheet, R.id.subtotal_text)));
    }

    /** An order the server sends without a waiter name still opens its sheet, with no name shown. */
    @Test
    public void busyTableOfAnOrderWithoutWaiterName() {
        int id = order(1, "01", 2, "1:P001:1");
        // Edits to the server's JSON hold its lock because the server's own threads use the same
        // object.
        synchronized (app.server.data) {
            // Removing the field after creation gives the order a payload with no waiter name.
            find(app.server.data.getAsJsonArray("orders"), o -> o.get("id_orden").getAsInt() == id).remove("waiter_name");
        }
        refresh("Mesa 1", "Ocupada");
        assertEquals("", text(openBusy("Mesa 1"), R.id.waiter_text));
    }

    @Test
    public void onlyTheOwnerOpensATableWhenTheSettingSaysSo() {
        synchronized (app.server.data) {
            // The owner-only setting is switched on in the server data before anything reloads.
            app.server.data.getAsJsonObject("settings").addProperty("solo_acceso_ordenes_camarero", true);
        }
        // Waiter 01 owns Mesa 1 and waiter 02 owns Mesa 2; the logged-in waiter may open only the
        // first.
        order(1, "01", 2, "1:P001:1");
        order(2, "02", 2, "1:P001:1");
        refresh("Mesa 2", "Ocupada");

        click(card("Mesa 2"));
        Dialog info = app.waitForDialog(R.id.titleTxt, "Mesa ocupada");
        assertEquals("La mesa [Mesa 2] está siendo atendida por [MARIA GOMEZ].", text(info.getWindow().getDecorView(), R.id.messageTxt));
        // The refusal dialog stands in place of the sheet, so no busy-table sheet is added.
        assertNull(fragment(BottomSheetBusyTable.class));
        info.findViewById(R.id.btnOk).performClick();

        // After dismissing the refusal, the waiter's own table still opens normally.
        assertEquals("Mesa 1", text(openBusy("Mesa 1"), R.id.table_name_text));
    }

    @Test
    public void transferMovesTheAccountToAFreeTable() {
        int id = order(1, "01", 2, "1:P001:1");
        refresh("Mesa 1", "Ocupada");
        click(openBusy("Mesa 1").findViewById(R.id.transferBtn));

        View sheet = sheet(BottomSheetTransferOrder.class);
        click(sheet.findViewById(R.id.transferBtn));
        assertTrue("nothing ticked, nothing asked", shownDialogs().isEmpty());
        ((Filterable) ((RecyclerView) sheet.findViewById(R.id.recyclerView)).getAdapter()).getFilter().filter("Sal");
        // The adapter filters asynchronously, so the test polls until "Sal" has hidden the TERRAZA
        // zone before tapping SALON.
        app.waitUntil("no TERRAZA", () -> row(sheet, "TERRAZA", R.id.materialCardView) == null);
        click(row(sheet, "SALON", R.id.materialCardView));
        // Mesa 3 is free because only Mesa 1 has an order in this test.
        click(row(sheet, "Mesa 3", R.id.table_layout));
        click(sheet.findViewById(R.id.transferBtn));
        // Passing the sheet closes it right after confirming, so the toast and the reload must not
        // depend on the sheet still being attached.
        yes("Transferir cuenta", BottomSheetTransferOrder.class);

        app.waitUntil("the toast", () -> "Cuenta transferida!".equals(ShadowToast.getTextOfLatestToast()));
        // The order is read from a deep copy of the server data, so the check does not race the
        // server's threads.
        assertEquals(3, serverOrder(id).get("id_mesa").getAsInt());
        // Neither badge is refreshed by hand here; both change through the reload the transfer
        // itself triggers.
        app.waitUntil("Mesa 3 busy on the grid", () -> "Ocupada".equals(badge("Mesa 3")));
        assertEquals("Libre", badge("Mesa 1"));
    }

    @Test
    public void aTransferTheServerRefusesShowsWhy() {
        int id = order(1, "01", 2, "1:P001:1");
        refresh("Mesa 1", "Ocupada");
        click(openBusy("Mesa 1").findViewById(R.id.transferBtn));
        View sheet = sheet(BottomSheetTransferOrder.class);
        click(row(sheet, "SALON", R.id.materialCardView));
        click(row(sheet, "Mesa 3", R.id.table_layout));
        // Mesa 3 gets an order on the server after the sheet listed it as free, so the server's
        // check, not the app's, refuses the move.
        order(3, "02", 1, "1:P020:1");
        click(sheet.findViewById(R.id.transferBtn));
        yes("Transferir cuenta");

        Dialog error = app.waitForDialog(R.id.titleTxt, "Datos inválidos!");
        assertEquals("La MESA 3 no está libre.", text(error.getWindow().getDecorView(), R.id.messageTxt));
        // After the refusal, the order is still on table 1.
        assertEquals(1, serverOrder(id).get("id_mesa").getAsInt());
    }

    @Test
    public void mergeJoinsTheTickedTablesIntoThePrincipalOrder() {
        int principal = order(1, "01", 2, "1:P001:1");
        int other = order(2, "01", 1, "1:P020:2");
        // Mesa 3's order is not ticked for the merge and has to stay on its table.
        order(3, "01", 1, "1:P030:1");
        // Waiting until Mesa 3, the last order created, shows busy means all three tables are
        // loaded.
        refresh("Mesa 3", "Ocupada");
        click(openBusy("Mesa 1").findViewById(R.id.joinBtn));

        View sheet = sheet(BottomSheetMergeOrder.class);
        click(sheet.findViewById(R.id.mergeBtn));
        assertTrue("nothing ticked, nothing asked", shownDialogs().isEmpty());
        click(row(sheet, "SALON", R.id.materialCardView));
        click(row(sheet, "Mesa 2", R.id.table_layout));
        click(sheet.findViewById(R.id.mergeBtn));
        yes("Unificar mesas", BottomSheetMergeOrder.class);

        app.waitUntil("the toast", () -> "Mesas unificadas!".equals(ShadowToast.getTextOfLatestToast()));
        // find returns null when no order has the id, so the merged-away order is gone from the
        // server list.
        assertNull(find(orders(), o -> o.get("id_orden").getAsInt() == other));
        JsonObject joined = serverOrder(principal);
        // One line from each order ends up in the principal order, and the guests add up: 2 + 1 =
        // 3.
        assertEquals(2, joined.getAsJsonArray("details").size());
        assertEquals(3, joined.get("invitados").getAsInt());
        assertEquals(1, ordersOn(3).size());
        app.waitUntil("Mesa 2 free on the grid", () -> "Libre".equals(badge("Mesa 2")));
        assertEquals("Ocupada", badge("Mesa 1"));
    }

    @Test
    public void splitMovesTheChosenQuantitiesToNewOrders() {
        // Guest 1 holds two PICADERA and guest 2 one REFRESCO, so the split has two guests to work
        // with.
        int id = order(1, "01", 2, "1:P001:2", "2:P020:1");
        refresh("Mesa 1", "Ocupada");
        click(openBusy("Mesa 1").findViewById(R.id.splitOrderBtn));

        SplitOrderActivity split = app.waitFor(SplitOrderActivity.class);
        app.waitUntil("the products", () -> row(split.getWindow().getDecorView(), "PICADERA", R.id.plusBtn) != null);
        // Each plus moves one unit into the selection; the row then reads taken/available, here
        // 1/2.
        click(row(split.getWindow().getDecorView(), "PICADERA", R.id.plusBtn));
        app.waitUntil("1 of 2 taken", () -> "1/2".equals(text(row(split.getWindow().getDecorView(), "PICADERA", R.id.selection_layout), R.id.availableQuantityTextView)));
        // The guest card tapped between the two pluses separates the two selections, which end up
        // as two new orders.
        click(row(split.findViewById(R.id.guests_recyclerView), "2", R.id.materialCardView));
        click(row(split.getWindow().getDecorView(), "REFRESCO", R.id.plusBtn));
        click(split.findViewById(R.id.confirmBtn));
        yes("Procesar división");

        // Returning from the split opens a new DashboardActivity instance, so the test waits for
        // one other than the setup's.
        app.waitUntil("the dashboard", () -> app.current() instanceof DashboardActivity && app.current() != dash);
        // ordersOn keeps the server's array order: index 0 is the original order, and the new
        // orders follow it.
        List<JsonObject> orders = ordersOn(1);
        assertEquals(3, orders.size());
        // The original keeps only the unmoved unit, 2 - 1 = 1 PICADERA, and has lost the REFRESCO.
        assertEquals("[PICADERA x1.0]", lines(serverOrder(id)));
        assertEquals("[PICADERA x1.0]", lines(orders.get(1)));
        assertEquals("[REFRESCO x1.0]", lines(orders.get(2)));
    }

    @Test
    public void splitNeedsGuestsAndAChoiceAndCancellingKeepsTheOrder() {
        int id = order(1, "01", 2, "1:P001:2", "2:P020:1");
        // This one-guest order serves the guard checked at the end of the test.
        order(2, "01", 1, "1:P001:1");
        refresh("Mesa 2", "Ocupada");
        click(openBusy("Mesa 1").findViewById(R.id.splitOrderBtn));
        SplitOrderActivity split = app.waitFor(SplitOrderActivity.class);
        app.waitUntil("the products", () -> row(split.getWindow().getDecorView(), "PICADERA", R.id.plusBtn) != null);
        // Confirming with nothing chosen only shows a toast; no dialog opens and nothing reaches
        // the server.
        click(split.findViewById(R.id.confirmBtn));
        assertEquals("No ha seleccionado productos.", ShadowToast.getTextOfLatestToast());
        click(row(split.getWindow().getDecorView(), "PICADERA", R.id.plusBtn));
        // A back press after a choice asks whether to cancel, and yes discards the selection.
        split.getOnBackPressedDispatcher().onBackPressed();
        yes("Cancelar división");

        // The dashboard comes back as a new instance, so dash is reassigned before the card
        // helpers use it.
        dash = app.waitFor(DashboardActivity.class);
        assertEquals(1, ordersOn(1).size());
        // The server stores quantities as doubles, hence x2.0.
        assertEquals("[PICADERA x2.0, REFRESCO x1.0]", lines(serverOrder(id)));

        click(openBusy("Mesa 2").findViewById(R.id.splitOrderBtn));
        // A one-guest order cannot be split, so a dialog shows instead of the split screen.
        app.waitForDialog(R.id.titleTxt, "Dividir cuenta");
        assertEquals("La cuenta solo tiene [1] invitado.", text(shownDialogs().get(0).getWindow().getDecorView(), R.id.messageTxt));
    }

    @Test
    public void preBillAtTheCashierMarksTheTable() {
        int id = order(1, "01", 2, "1:P001:1");
        refresh("Mesa 1", "Ocupada");
        click(openBusy("Mesa 1").findViewById(R.id.billBtn));
        // The sheet is closed as soon as the option is picked, before the server replies.
        pick("Impresión en caja", BottomSheetBusyTable.class);

        app.waitUntil("the toast", () -> "Precuenta enviada!".equals(ShadowToast.getTextOfLatestToast()));
        // prints lists, in order, each print job the server received.
        assertEquals("precuenta", app.server.prints.get(0).get("tipo").getAsString());
        assertEquals(id, app.server.prints.get(0).get("id_orden").getAsInt());
        assertTrue(serverOrder(id).get("precuenta_enviada").getAsBoolean());
        // Only the next refresh shows the pre-bill badge on the grid.
        refresh("Mesa 1", "Precuenta");
    }

    @Test
    public void preBillOnTheBluetoothPrinter() throws IOException {
        int id = order(1, "01", 2, "1:P001:1", "2:P020:2");
        refresh("Mesa 1", "Ocupada");
        // The paired printer is set up before the tap, because the second picker lists the bonded
        // devices by name.
        Paper paper = printer(true, new Paper());
        click(openBusy("Mesa 1").findViewById(R.id.billBtn));
        pick("Impresión móvil");
        pick("IMPRESORA BT");

        app.waitUntil("the toast", () -> "Precuenta enviada!".equals(ShadowToast.getTextOfLatestToast()));
        // ISO-8859-1 maps each byte to one char, so raw printer commands and text can be searched
        // in one string.
        String ticket = paper.toString(StandardCharsets.ISO_8859_1.name());
        assertTrue("the logo's raster image", ticket.contains("\u001dv0"));
        // Item rows are a 23-wide left-aligned name, then a 7-wide quantity and a 10-wide amount,
        // both right-aligned with two decimals.
        assertTrue(ticket.contains(String.format("%-23s %7s %10s\n", "PICADERA", "1.00", "350.00")));
        assertTrue(ticket.contains(String.format("%-23s %7s %10s\n", "REFRESCO", "2.00", "150.00")));
        // 590 is the 500 subtotal plus 18%, the same rate as the first test's total.
        assertTrue(ticket.contains(String.format("%-10s %21s\n", "TOTAL:", "$590.00")));
        assertTrue(ticket.contains("MESA:      MESA 1\n"));
        // A print from the phone is still reported to the server, under its own type.
        assertEquals("precuenta_movil", app.server.prints.get(0).get("tipo").getAsString());
        assertTrue(serverOrder(id).get("precuenta_enviada").getAsBoolean());
    }

    /** The printer takes the logo, then fails on the ticket: the job ends and nothing says it was sent. */
    @Test
    public void preBillOnAPrinterThatFailsAfterTheLogo() throws IOException {
        order(1, "01", 2, "1:P001:1");
        refresh("Mesa 1", "Ocupada");
        Paper paper = printer(true, new Paper() {
            // Set by the first close, which the Paper javadoc places right after the logo.
            private boolean logoDone;

            @Override
            public void close() {
                logoDone = true;
            }

            @Override
            public synchronized void write(byte[] b, int off, int len) {
                // Paper's write declares no checked exception, so the failure is wrapped in an
                // unchecked one.
                if (logoDone) throw new UncheckedIOException(new IOException("paper out"));
                super.write(b, off, len);
            }
        });
        click(openBusy("Mesa 1").findViewById(R.id.billBtn));
        pick("Impresión móvil");
        pick("IMPRESORA BT");

        // A non-empty paper shows the logo went out, and no alert or picker left open shows the
        // job has ended.
        app.waitUntil("the job to end", () -> paper.size() > 0 && shownDialogs().isEmpty());
        assertNotEquals("Precuenta enviada!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void preBillWithNoPairedPrinterWarns() throws IOException {
        order(1, "01", 2, "1:P001:1");
        refresh("Mesa 1", "Ocupada");
        // Bluetooth is on but nothing is paired; the socket still writes to a paper, so any stray
        // output would show in its size.
        Paper paper = printer(false, new Paper());
        click(openBusy("Mesa 1").findViewById(R.id.billBtn));
        pick("Impresión móvil");

        app.waitUntil("the warning", () -> "No hay dispositivos Bluetooth emparejados".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, paper.size());
        assertTrue(shownDialogs().isEmpty());
    }

    @Test
    public void kitchenTicketAgainForAllOrOnlyTheLinesNotPrinted() {
        int id = order(1, "01", 2, "1:P001:1", "2:P020:2");
        refresh("Mesa 1", "Ocupada");
        comanda("Todos", true);
        // FLAN is added after the first resend, so it is the only line not yet printed.
        addLines(id, "2:P030:1");
        comanda("Solo no impresos", false);

        assertEquals(2, app.server.prints.size());
        JsonObject all = app.server.prints.get(0), fresh = app.server.prints.get(1);
        assertTrue(all.get("todos").getAsBoolean());
        assertEquals(2, all.getAsJsonArray("items").size());
        assertFalse(fresh.get("todos").getAsBoolean());
        assertEquals("FLAN", fresh.getAsJsonArray("items").get(0).getAsJsonObject().get("product_name").getAsString());
        assertEquals(1, fresh.getAsJsonArray("items").size());
    }

    // ---- helpers ---------------------------------------------------------------------------

    /**
     * The printer's paper: the bytes written to its RFCOMM socket. Robolectric hands out one socket
     * for every connection, so the close after the logo must not end the paper for the text.
     */
    private static class Paper extends PipedOutputStream {
        /**
         * Writes are diverted into this buffer; the pipe's own sink is never connected.
         */
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        @Override
        public synchronized void write(int b) {
            bytes.write(b);
        }

        @Override
        public synchronized void write(byte[] b, int off, int len) {
            bytes.write(b, off, len);
        }

        /**
         * Flushing does nothing because nothing downstream needs the bytes pushed on.
         */
        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }

        /**
         * Synchronized like the writes, because the test polls while the app may still be writing
         * from another thread.
         */
        synchronized int size() {
            return bytes.size();
        }

        synchronized String toString(String charset) throws IOException {
            return bytes.toString(charset);
        }
    }

    /** Bluetooth on, with one ESC/POS printer paired or none, printing on the given paper. */
    private static Paper printer(boolean paired, Paper paper) throws IOException {
        // The permission is granted so the app's BLUETOOTH_CONNECT check passes under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("IMPRESORA BT");
        shadowOf(adapter).setBondedDevices(paired ? Collections.singleton(device) : Collections.emptySet());
        // The socket made here is the same one the app's connection gets, so setting its output
        // stream routes the app's bytes into paper.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        ((ShadowBluetoothSocket) Shadow.extract(socket)).setOutputStream(paper);
        return paper;
    }

    private void comanda(String option, boolean closeTheSheet) {
        click(openBusy("Mesa 1").findViewById(R.id.comandaBtn));
        yes("Comanda");
        // Without a sheet to close here, the final wait shows that the app dismisses the sheet by
        // itself after the resend.
        pick(option, closeTheSheet ? BottomSheetBusyTable.class : null);
        app.waitUntil("the toast", () -> "Comanda reenviada!".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the toast lets the next call wait for its own toast instead of matching this
        // one.
        ShadowToast.reset();
        app.waitUntil("the sheet to close", () -> fragment(BottomSheetBusyTable.class) == null);
    }

    /** Opens an order on a table through the server's API, with lines "guest:product:quantity". */
    private int order(int table, String waiter, int guests, String... lines) {
        // The waiter's display name is copied from the server's waiter list; an unknown code
        // leaves w null and the next lines throw.
        JsonObject w = find(app.server.data.getAsJsonArray("waiters"), o -> o.get("cam_cod").getAsString().equals(waiter));
        JsonObject body = new JsonObject();
        body.addProperty("id_mesa", table);
        body.addProperty("invitados", guests);
        body.addProperty("cam_cod", waiter);
        body.addProperty("waiter_name", w.get("cam_nom").getAsString());
        // The create call yields only the new id; the lines follow in a separate update.
        int id = post("order/create", body).getAsJsonObject("order").get("id_orden").getAsInt();
        addLines(id, lines);
        return id;
    }

    private void addLines(int id, String... lines) {
        // The body repeats the order's current fields and sends only the given lines in details.
        // In the first test the total rises to 650 before tax, so these lines are added to what
        // the order already holds.
        JsonObject body = serverOrder(id).deepCopy();
        JsonArray details = new JsonArray();
        for (String line : lines) {
            String[] p = line.split(":");
            JsonObject product = find(app.server.data.getAsJsonArray("products"), o -> o.get("prod_codigo").getAsString().equals(p[1]));
            JsonObject d = new JsonObject();
            d.addProperty("invitado", Integer.parseInt(p[0]));
            d.addProperty("product_code", p[1]);
            d.addProperty("product_name", product.get("prod_nombre").getAsString());
            d.addProperty("cantidad", Double.parseDouble(p[2]));
            d.addProperty("item_precio", product.get("sale_price").getAsDouble());
            d.addProperty("item_preciov", product.get("sale_price").getAsDouble());
            details.add(d);
        }
        body.add("details", details);
        // A rejected update fails the test at once instead of surfacing later as a wrong screen.
        assertFalse(post("order/update", body).get("error").getAsBoolean());
    }

    private JsonObject post(String path, JsonObject body) {
        try {
            // The app's own session token makes these calls run as the logged-in waiter.
            return LoginTest.post(app, "/api/" + path, body.toString(), LoginManager.getSessionToken());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonArray orders() {
        synchronized (app.server.data) {
            // A deep copy taken under the lock gives a stable snapshot the assertions can walk
            // while the server keeps changing its data.
            return app.server.data.getAsJsonArray("orders").deepCopy();
        }
    }

    private JsonObject serverOrder(int id) {
        return find(orders(), o -> o.get("id_orden").getAsInt() == id);
    }

    private List<JsonObject> ordersOn(int table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : orders()) if (e.getAsJsonObject().get("id_mesa").getAsInt() == table) list.add(e.getAsJsonObject());
        return list;
    }

    private static String lines(JsonObject order) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("details")) {
            // Quantities print as doubles, e.g. PICADERA x2.0, which the assertions compare as
            // strings.
            list.add(e.getAsJsonObject().get("product_name").getAsString() + " x" + e.getAsJsonObject().get("cantidad").getAsDouble());
        }
        return list.toString();
    }

    private static JsonObject find(JsonArray array, Predicate<JsonObject> test) {
        for (JsonElement e : array) if (test.test(e.getAsJsonObject())) return e.getAsJsonObject();
        // Callers that dereference the result fail with a NullPointerException when nothing
        // matched.
        return null;
    }

    /** The toolbar's refresh, then waits for the table's card to show the badge. */
    private void refresh(String table, String badge) {
        // clickMenuItem fires the toolbar option the way a tap would.
        shadowOf(dash).clickMenuItem(R.id.menu_refresh);
        app.waitUntil(table + " " + badge, () -> badge.equals(badge(table)));
    }

    private String badge(String table) {
        View card = card(table);
        // null while the card is not on screen, so waits keep polling instead of throwing.
        return card == null ? null : text(card, R.id.status_badge_text);
    }

    private View card(String table) {
        // A card is the materialCardView that encloses the TextView showing the table's name.
        return row(dash.findViewById(R.id.tables_recyclerView), table, R.id.materialCardView);
    }

    private View openBusy(String table) {
        // The grid may still be loading after a refresh or a reload, so the card is awaited before
        // the tap.
        app.waitUntil("the card of " + table, () -> card(table) != null);
        click(card(table));
        return sheet(BottomSheetBusyTable.class);
    }

    private View sheet(Class<? extends Fragment> type) {
        // Both the fragment and its view are awaited, since the sheet is added before its view
        // exists.
        app.waitUntil(type.getSimpleName(), () -> fragment(type) != null && fragment(type).getView() != null);
        return fragment(type).getView();
    }

    private Fragment fragment(Class<? extends Fragment> type) {
        // Only the current screen's fragment manager is searched, so a sheet on an older activity
        // is not found.
        for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            // isAdded skips a sheet that is already being removed.
            if (type.isInstance(f) && f.isAdded()) return f;
        }
        return null;
    }

    private void click(View view) {
        view.performClick();
        // One step runs the click's posted work before the test acts again.
        app.step();
    }

    private void yes(String title) {
        yes(title, null);
    }

    /** Answers yes; a sheet given is closed by the user at once, before the server's reply. */
    private void yes(String title, Class<? extends Fragment> sheet) {
        app.waitForDialog(R.id.titleTxt, title).findViewById(R.id.btnYes).performClick();
        // Closing before the step models a user who dismisses the sheet before the server replies,
        // so the result must not need the sheet.
        if (sheet != null) close(sheet);
        app.step();
    }

    /** The user closes the sheet (swipes it down). */
    private void close(Class<? extends Fragment> sheet) {
        DialogFragment open = (DialogFragment) fragment(sheet);
        open.dismiss();
        // Running the pending transaction makes the removal final now, so fragment() stops finding
        // the sheet.
        open.getParentFragmentManager().executePendingTransactions();
    }

    private static List<Dialog> shownDialogs() {
        List<Dialog> list = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Bottom sheets are dialogs too; they are left out so that only alerts and pickers
            // count.
            if (d.isShowing() && !(d instanceof com.google.android.material.bottomsheet.BottomSheetDialog)) list.add(d);
        }
        return list;
    }

    /** Taps an option of the list dialog on screen. */
    private void pick(String option) {
        pick(option, null);
    }

    /** Picks a list option; a sheet given is closed by the user at once, before the server's reply. */
    private void pick(String option, Class<? extends Fragment> sheet) {
        // One-element arrays carry the match out of the lambda, which can only capture effectively
        // final locals.
        ListView[] list = new ListView[1];
        int[] at = new int[1];
        app.waitUntil("option " + option, () -> {
            for (Dialog d : shownDialogs()) {
                // Takes the first visible ListView of each dialog; String.valueOf also covers
                // adapters whose items are not strings.
                ListView l = (ListView) view(d.getWindow().getDecorView(), v -> v instanceof ListView);
                for (int i = 0; l != null && i < l.getAdapter().getCount(); i++) {
                    if (option.equals(String.valueOf(l.getAdapter().getItem(i)))) {
                        list[0] = l;
                        at[0] = i;
                        return true;
                    }
                }
            }
            return false;
        });
        // performItemClick with a freshly made item view fires the list's item listener as a tap
        // would.
        list[0].performItemClick(list[0].getAdapter().getView(at[0], null, list[0]), at[0], at[0]);
        if (sheet != null) close(sheet);
        app.step();
    }

    /** The view with the given id around the first TextView under root that shows text. */
    static View row(View root, String text, int id) {
        // Finds the text first, then climbs its parents until one has the id or holds a view with
        // it; given PICADERA and plusBtn, it returns the plus button in the same row.
        View v = view(root, x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()));
        while (v != null && v.getId() != id) {
            // Searching inside each ancestor lets the id name a sibling of the text, such as a
            // button in the same row.
            View inside = v instanceof ViewGroup ? view(v, x -> x.getId() == id) : null;
            if (inside != null) return inside;
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        // null when either the text or the id is absent.
        return v;
    }

    static String text(View root, int... ids) {
        View v = root;
        // Each id is searched under the previous match, so orders_recyclerView then subtotal_text
        // reaches a view inside the list.
        for (int id : ids) v = v.findViewById(id);
        // Throws when the last view is missing or is not a TextView.
        return ((TextView) v).getText().toString();
    }

    static View view(View root, Predicate<View> test) {
        // Views that are invisible or gone, and everything under them, are skipped, so only what a
        // user would see can match.
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = view(((ViewGroup) root).getChildAt(i), test);
                // The search goes depth-first in child order, and the first match wins.
                if (found != null) return found;
            }
        }
        return null;
    }
}
