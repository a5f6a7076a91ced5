package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.pelvitor.adgmimesero.activities.DashboardActivity;
import com.pelvitor.adgmimesero.activities.HostActivity;
import com.pelvitor.adgmimesero.activities.LoginActivity;
import com.pelvitor.adgmimesero.activities.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J01: the launcher routes by what is stored. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void freshInstallOpensHostSetup() {
        app.launch(SplashActivity.class);
        HostActivity host = app.waitFor(HostActivity.class);
        assertNotNull(host.findViewById(R.id.local_host_text));
    }

    @Test
    public void savedHostOpensLoginAndALoggedInWaiterTheDashboard() {
        app.signIn(app.address(), "").finish();
        app.launch(SplashActivity.class);
        LoginActivity login = app.waitFor(LoginActivity.class);

        ((EditText) login.findViewById(R.id.lineField)).setText("1234");
        app.waitFor(DashboardActivity.class).finish();
        app.launch(SplashActivity.class);
        app.waitFor(DashboardActivity.class);
    }
}
