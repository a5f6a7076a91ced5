/*
 * Opens the update screen from the drawer and follows what it does with the server's update
 * descriptor. One test covers a newer version through download and install, one the same version,
 * and one an update URL that cannot be reached. The screen's fields are read through the text
 * helper, and install intents are collected in app.otherIntents.
 */
package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.google.android.material.navigation.NavigationView;
import com.pelvitor.adgmimesero.activities.DashboardActivity;
import com.pelvitor.adgmimesero.activities.UpdateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The drawer's update screen checks the server's descriptor, downloads the APK and installs it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Logs in, opens the update screen from the drawer, and returns it once it is current.
     */
    private UpdateActivity openUpdate() {
        DashboardActivity dashboard = app.ready("1234");
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_update, 0);
        return app.waitFor(UpdateActivity.class);
    }

    private static String text(UpdateActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionIsShownDownloadedAndHandedToTheInstaller() throws Exception {
        // As on a device: the app runs in its default process (WorkManager runs work only there),
        // and the manifest's start-up provider, which initialises WorkManager, is created at start
        // (Robolectric would create it only when first asked).
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = "com.pelvitor.adgmimesero";
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pelvitor.adgmimesero.androidx-startup");
        UpdateActivity update = openUpdate();
        // The check runs by itself when the screen opens; the title changes once it finds the
        // newer version.
        app.waitUntil("the update found", () -> text(update, R.id.new_update_tittle).equals(update.getString(R.string.update_found_tittle)));
        assertEquals("Nueva versión disponible: mejoras en la división de cuentas.", text(update, R.id.new_update_message));

        update.findViewById(R.id.btnDownloadUpdate).performClick();
        // The installer is reached through an ACTION_VIEW intent, which the driver records instead
        // of starting.
        app.waitUntil("the install intent", () -> app.otherIntents.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())));
        Intent install = app.otherIntents.stream().filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).findFirst().get();
        // The APK is written to the cache directory under a name that includes the new version.
        File apk = new File(update.getCacheDir(), "adgmimesero-10.apk");
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI under the package's provider authority, not a file
        // path.
        assertEquals("content://com.pelvitor.adgmimesero.com.pelranix.autoupdate_library.provider/cache/adgmimesero-10.apk", install.getData().toString());
        // The saved file holds exactly the body the server sent for the APK.
        assertEquals("APK adgmimesero-10.apk\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        app.waitUntil("the progress", () -> text(update, R.id.progress_percent).equals("100%"));

        // Tapping the notification posted with the update downloads it too.
        shadowOf(update.getSystemService(NotificationManager.class)).getNotification(101).contentIntent.send();
        app.waitUntil("a second install intent", () -> app.otherIntents.stream().filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).count() == 2);
    }

    @Test
    public void sameVersionSaysTheAppIsUpToDate() {
        synchronized (app.server.data) {
            // With the descriptor's versionCode at 9, the same as the app's in this test, the
            // check reports the app as up to date.
            app.server.data.getAsJsonObject("update").addProperty("versionCode", 9);
        }
        UpdateActivity update = openUpdate();
        app.waitUntil("up to date", () -> text(update, R.id.new_update_tittle).equals(update.getString(R.string.app_already_updated)));
        // The download area stays hidden and searching can be done again.
        assertEquals(View.INVISIBLE, update.findViewById(R.id.new_update_download_layout).getVisibility());
        assertTrue(update.findViewById(R.id.btnSearchUpdate).isEnabled());
    }

    @Test
    public void unreachableUpdateUrlLeavesTheSearchRunning() throws Exception {
        int closed;
        // Binds a free port and closes it, so the update URL below points to a refused connection.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        synchronized (app.server.data) {
            app.server.data.getAsJsonObject("settings").addProperty("update_url", "http://127.0.0.1:" + closed + "/update.json");
        }
        UpdateActivity update = openUpdate();
        // The failed request is detected in the log under the UpdateChecker tag.
        app.waitUntil("the failed request", () -> ShadowLog.getLogsForTag("UpdateChecker").stream().anyMatch(l -> l.msg.startsWith("http get error")));
        app.step(); // the check's result, posted right after the failed request
        // A second step lets anything queued after that result run before the screen is checked.
        app.step();
        // The screen stays in its searching state: the spinner shows, the result area stays hidden
        // and the search button stays disabled.
        assertEquals(View.VISIBLE, update.findViewById(R.id.progressBarSearch).getVisibility());
        assertEquals(View.INVISIBLE, update.findViewById(R.id.new_update_layout).getVisibility());
        assertFalse(update.findViewById(R.id.btnSearchUpdate).isEnabled());
    }
}
