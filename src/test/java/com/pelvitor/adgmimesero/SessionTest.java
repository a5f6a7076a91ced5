/*
 * Logs in, then logs in with the same code from another device through LoginTest.loginElsewhere.
 * The test then triggers a refresh on the first device. That refresh ends the session there: a
 * dialog shows, OK returns to login, and the stored logged-in flag is cleared.
 */
package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import com.pelvitor.adgmimesero.activities.DashboardActivity;
import com.pelvitor.adgmimesero.activities.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A session taken over on another device ends on this one at its next request. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void kickedSessionEndsAndReturnsToLogin() throws Exception {
        // Returns a dashboard that is already logged in and synced for the code "1234".
        DashboardActivity dashboard = app.ready("1234");
        LoginTest.loginElsewhere(app, "1234");
        ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_refresh, 0);
        // The toolbar refresh makes a request, and its answer brings up the dialog titled "Sesión
        // Finalizada".
        app.waitForDialog(R.id.titleTxt, "Sesión Finalizada").findViewById(R.id.btnOk).performClick();
        app.waitFor(LoginActivity.class);
        // A missing key also reads as false, so this holds whether the flag was removed or set to
        // false.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("LoginFile", Context.MODE_PRIVATE).getBoolean("IsUserLoggedIn", false));
    }
}
