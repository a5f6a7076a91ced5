/*
 * Launches the splash screen with different stored states and checks where it routes. The first
 * test follows the permission requests on a fresh install through to the host screen. The second
 * saves a host, then a logged-in waiter, relaunching after each. Every test stops the AppDriver
 * afterwards.
 */
package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.widget.EditText;

import com.pelvitor.adgmimesero.activities.DashboardActivity;
import com.pelvitor.adgmimesero.activities.HostActivity;
import com.pelvitor.adgmimesero.activities.LoginActivity;
import com.pelvitor.adgmimesero.activities.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The launcher routes by what is stored. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stop() {
        app.stop();
    }

    /** Background location is asked only once foreground location is granted: Android 11+ ignores both asked together. */
    @Test
    public void freshInstallOpensHostSetup() {
        // launch returns the splash activity, and its shadow gives the permissions most recently
        // asked for.
        List<String> asked = Arrays.asList(shadowOf(app.launch(SplashActivity.class)).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertFalse(asked.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
        // Granting fine and coarse location stands for the user accepting. The flow then reaches
        // the host screen, which asks for background location on its own.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HostActivity host = app.waitFor(HostActivity.class);
        assertNotNull(host.findViewById(R.id.local_host_text));
        assertTrue(Arrays.asList(shadowOf(host).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
    }

    @Test
    public void savedHostOpensLoginAndALoggedInWaiterTheDashboard() {
        // Signs in with an empty code, so a host is stored but no waiter is logged in. The
        // returned activity is closed before relaunching.
        app.signIn(app.address(), "").finish();
        app.launch(SplashActivity.class);
        LoginActivity login = app.waitFor(LoginActivity.class);

        ((EditText) login.findViewById(R.id.lineField)).setText("1234");
        app.waitFor(DashboardActivity.class).finish();
        // Once logged in, a new launch goes straight to the dashboard.
        app.launch(SplashActivity.class);
        app.waitFor(DashboardActivity.class);
    }
}
