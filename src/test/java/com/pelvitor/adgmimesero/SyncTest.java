/*
 * Covers the daily sync gate and the catalogue download. The dashboard stays locked until
 * Setting.last_download_date equals today. SyncActivity downloads each catalogue stage and writes
 * its progress to a log text. Tests read that log and the model tables afterwards, and they change
 * app.server.data first (under its lock) to shape what the server sends.
 */
package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvitor.adgmimesero.activities.DashboardActivity;
import com.pelvitor.adgmimesero.activities.SyncActivity;
import com.pelvitor.adgmimesero.models.Area;
import com.pelvitor.adgmimesero.models.Category;
import com.pelvitor.adgmimesero.models.Modifier;
import com.pelvitor.adgmimesero.models.ModifierGroup;
import com.pelvitor.adgmimesero.models.ModifierGroupProduct;
import com.pelvitor.adgmimesero.models.Product;
import com.pelvitor.adgmimesero.models.Setting;
import com.pelvitor.adgmimesero.models.Table;
import com.pelvitor.adgmimesero.utils.DateTimeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The daily sync gate and the paged catalogue download, plus the server cache clear. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Counts the tables the grid adapter holds, not the views on screen.
     */
    private static int shownTables(DashboardActivity dashboard) {
        return ((RecyclerView) dashboard.findViewById(R.id.tables_recyclerView)).getAdapter().getItemCount();
    }

    /**
     * Sync runs in the background, so finishing is detected by the closing line in its log.
     */
    private SyncActivity syncFinished() {
        SyncActivity sync = app.waitFor(SyncActivity.class);
        app.waitUntil("the sync to finish", () -> log(sync).contains("Sincronización finalizada"));
        return sync;
    }

    private static String log(SyncActivity sync) {
        return ((TextView) sync.findViewById(R.id.sync_log_text)).getText().toString();
    }

    @Test
    public void dashboardIsLockedUntilTheCatalogueIsSyncedToday() {
        // The sign-in lands on a dashboard that shows the pending-sync dialog and no tables.
        DashboardActivity locked = (DashboardActivity) app.signIn(app.address(), "1234");
        app.waitForDialog(R.id.titleTxt, "Sincronización pendiente");
        assertEquals(0, shownTables(locked));

        // The counts below match the server's catalogue, one model table at a time.
        DashboardActivity dashboard = app.syncCatalogue();
        assertEquals(4, Category.readAll().size());
        assertEquals(8, Product.readAll().size());
        assertEquals(2, Area.readAll().size());
        assertEquals(7, Table.readAll().size());
        assertEquals(7, Modifier.readAll().size());
        assertEquals(3, ModifierGroup.readAll().size());
        assertEquals(5, ModifierGroupProduct.readAll().size());
        // Today's date is stored as the last download; this is the date the gate compares against.
        assertEquals(DateTimeUtils.getDate(), Setting.read().last_download_date);
        // The grid shows the four SALON tables, not all seven that are stored.
        app.waitUntil("the SALON tables", () -> shownTables(dashboard) == 4);
    }

    @Test
    public void drawerSyncFetchesEveryPageAndCacheClearCallsTheServer() {
        DashboardActivity dashboard = app.ready("1234");
        synchronized (app.server.data) {
            JsonArray products = app.server.data.getAsJsonArray("products");
            // Adds 300 copies of the first product with codes X0 to X299, for 308 in all. The sync
            // has to go through every page to store them all.
            for (int i = 0; i < 300; i++) {
                JsonObject p = products.get(0).getAsJsonObject().deepCopy();
                p.addProperty("prod_codigo", "X" + i);
                products.add(p);
            }
        }
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_sync, 0);
        SyncActivity sync = syncFinished();
        assertTrue(log(sync), log(sync).contains("Productos sincronizados 308/308"));
        assertEquals(308, Product.readAll().size());

        Toolbar toolbar = sync.findViewById(R.id.toolbar);
        // The first cache clear reaches the server and shows the success toast. After the server
        // stops, the same action shows the error toast.
        toolbar.getMenu().performIdentifierAction(R.id.menu_clear_cache, 0);
        app.waitUntil("the cache toast", () -> "Caché del servidor limpiada con éxito".equals(ShadowToast.getTextOfLatestToast()));
        app.server.stop();
        toolbar.getMenu().performIdentifierAction(R.id.menu_clear_cache, 0);
        app.waitUntil("the error toast", () -> "Error al limpiar caché del servidor".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A login reply without a company stores none: the sync stops at categories and its spinner closes. */
    @Test
    public void aCompanyMissingFromTheLoginEndsTheSyncSpinner() {
        synchronized (app.server.data) {
            // Removing "company" from the server's data means the login reply carries no company.
            app.server.data.remove("company");
        }
        app.signIn(app.address(), "1234");
        Dialog lock = app.waitForDialog(R.id.titleTxt, "Sincronización pendiente");
        // Counts the dialogs shown before OK, so spinnerCloses can find the spinner opened after
        // it and check that it closes.
        int before = ShadowDialog.getShownDialogs().size();
        lock.findViewById(R.id.btnOk).performClick();
        DashboardTest.spinnerCloses(app, before);
        // The log still reaches the server cache clear, even though the sync stops early.
        assertTrue(log(app.waitFor(SyncActivity.class)).contains("Caché del servidor limpiada"));
    }

    @Test
    public void yesterdaysSyncKeepsTheLockAndAnEmptyStageStillFinishes() {
        DashboardActivity dashboard = app.ready("1234");
        Setting setting = Setting.read();
        // A past date makes the next refresh bring the lock back.
        setting.last_download_date = "2000-01-01";
        setting.save();
        synchronized (app.server.data) {
            // Empty modifier and group-product lists: the log reports that each was not found, and
            // the sync moves to the next stage.
            app.server.data.add("modifiers", new JsonArray());
            app.server.data.add("modifier_group_products", new JsonArray());
        }
        ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_refresh, 0);
        app.waitForDialog(R.id.titleTxt, "Sincronización pendiente").findViewById(R.id.btnOk).performClick();

        SyncActivity sync = syncFinished();
        assertTrue(log(sync), log(sync).contains("No se encontraron modificadores\n\nSincronizando grupos de modificadores"));
        assertTrue(log(sync), log(sync).contains("No se encontraron productos modificadores"));
        assertEquals(DateTimeUtils.getDate(), Setting.read().last_download_date);
        // Once finished, the sync screen no longer requests a fixed orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, sync.getRequestedOrientation());
    }
}
