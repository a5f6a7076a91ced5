package com.pelvitor.adgmimesero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.widget.EditText;

import com.pelvitor.adgmimesero.activities.DashboardActivity;
import com.pelvitor.adgmimesero.activities.HostActivity;
import com.pelvitor.adgmimesero.activities.LoginActivity;
import com.pelvitor.adgmimesero.activities.SplashActivity;
import com.pelvitor.adgmimesero.activities.SyncActivity;
import com.pelvitor.adgmimesero.repositories.CategoryRepository;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.RestaurantServer;

/**
 * Drives the app under Robolectric as a user would: starts the stand-in server in-process,
 * launches screens, follows the activities the app starts, and runs the main looper while the
 * app's own threads (Timer, executors, Volley) work in real time.
 */
public class AppDriver {
    public final RestaurantServer server;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** Started intents that name no screen of the app (e.g. the package installer's), in order. */
    public final List<Intent> otherIntents = new ArrayList<>();

    public AppDriver() {
        try {
            server = RestaurantServer.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // Android starts the manifest's providers with the process; Robolectric only on first use.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Robolectric keeps the app's statics between tests; a new process has no category chosen.
        CategoryRepository.setSelectedCategory(null);
    }

    public String address() {
        return "127.0.0.1:" + server.port();
    }

    public <T extends Activity> T launch(Class<T> screen) {
        return screen.cast(launch(new Intent(RuntimeEnvironment.getApplication(), screen)));
    }

    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) {
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            controllers.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The newest screen that is not finishing. */
    public Activity current() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) return activity;
        }
        return null;
    }

    /** Runs what is due on the main looper, moves its clock on a little and opens started screens. */
    public void step() {
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) launch(next);
            else otherIntents.add(next);
        }
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Ends the screens that finished (a device destroys them; Robolectric keeps them resumed). */
    public void closeFinished() {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
    }

    public void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + " on " + current());
            step();
        }
    }

    public <T extends Activity> T waitFor(Class<T> screen) {
        waitUntil(screen.getSimpleName(), () -> screen.isInstance(current()));
        return screen.cast(current());
    }

    /** Waits for a shown dialog whose view with the given id shows the given text. */
    public Dialog waitForDialog(int textId, String text) {
        Dialog[] found = new Dialog[1];
        waitUntil("dialog \"" + text + "\"", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View view = dialog.isShowing() ? dialog.findViewById(textId) : null;
                if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Opens the launcher, types the server address and, if a PIN is given, logs in with it. */
    public Activity signIn(String address, String pin) {
        launch(SplashActivity.class);
        waitUntil("the first screen", () -> current() != null && !(current() instanceof SplashActivity));
        if (current() instanceof HostActivity) {
            Activity host = current();
            ((EditText) host.findViewById(R.id.local_host_text)).setText(address);
            host.findViewById(R.id.btnValidate).performClick();
            waitUntil("the next screen", () -> current() != null && current() != host);
        }
        if (current() instanceof LoginActivity && !pin.isEmpty()) {
            ((EditText) current().findViewById(R.id.lineField)).setText(pin);
            waitFor(DashboardActivity.class);
        }
        return current();
    }

    /** From the dashboard's sync lock: "Ir", the full catalogue sync, and back to the loaded dashboard. */
    public DashboardActivity syncCatalogue() {
        waitForDialog(R.id.titleTxt, "Sincronización pendiente").findViewById(R.id.btnOk).performClick();
        SyncActivity sync = waitFor(SyncActivity.class);
        waitUntil("the sync to finish", () -> ((TextView) sync.findViewById(R.id.sync_log_text)).getText().toString().contains("Sincronización finalizada"));
        sync.getOnBackPressedDispatcher().onBackPressed();
        DashboardActivity dashboard = waitFor(DashboardActivity.class);
        waitUntil("the first load", () -> dashboard.findViewById(R.id.tablesProgressIndicator).getVisibility() == View.GONE);
        return dashboard;
    }

    /** A waiter logged in with a synced catalogue, on the dashboard. */
    public DashboardActivity ready(String pin) {
        signIn(address(), pin);
        return syncCatalogue();
    }

    /**
     * Runs what is already posted (a LiveData value left pending when Robolectric clears the
     * looper stays stuck for the next tests), closes every screen so none outlives its test, and
     * stops the server.
     */
    public void stop() {
        // Runs what the app has already posted: the next test's main looper starts empty, and a
        // dropped LiveData.postValue would leave that (static) LiveData never posting again.
        for (int i = 0; i < 10; i++) step();
        for (ActivityController<? extends Activity> controller : controllers) controller.get().finish();
        closeFinished();
        server.stop();
    }
}
