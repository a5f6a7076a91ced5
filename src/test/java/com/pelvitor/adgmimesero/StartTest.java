package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertNotNull;

import com.pelvitor.adgmimesero.activities.HostActivity;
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
}
