/*
 * Checks both logout entry points. The drawer entry answered with No leaves the dashboard current.
 * The toolbar entry answered with Yes opens login, leaves the server with no sessions and clears
 * IsUserLoggedIn in the LoginFile preferences.
 */
package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.pelvitor.adgmimesero.activities.DashboardActivity;
import com.pelvitor.adgmimesero.activities.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logout from the drawer or the toolbar, confirmed, ends the server session. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void confirmedLogoutEndsTheSessionAndOpensLogin() {
        DashboardActivity dashboard = app.ready("1234");
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        app.waitForDialog(R.id.messageTxt, dashboard.getString(R.string.logout_question)).findViewById(R.id.btnNo).performClick();
        // One step lets any work queued by the No button run before the dashboard is checked as
        // still current.
        app.step();
        assertEquals(dashboard, app.current());

        ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_logout, 0);
        app.waitForDialog(R.id.messageTxt, dashboard.getString(R.string.logout_question)).findViewById(R.id.btnYes).performClick();
        app.waitFor(LoginActivity.class);
        // Zero sessions means the server ended the only session, the one opened by ready.
        assertEquals(0, app.server.data.getAsJsonObject("sessions").size());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("LoginFile", Context.MODE_PRIVATE).getBoolean("IsUserLoggedIn", false));
    }
}
