/*
 * Each test launches the splash screen, waits for the host screen, types an address and taps
 * validate. The tests then check what Host.read() stored and which screen follows. The AppDriver
 * is stopped after every test.
 */
package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvitor.adgmimesero.activities.HostActivity;
import com.pelvitor.adgmimesero.activities.LoginActivity;
import com.pelvitor.adgmimesero.activities.SplashActivity;
import com.pelvitor.adgmimesero.models.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

/** The server address typed on the host screen is tested, saved, and leads to login. */
@RunWith(RobolectricTestRunner.class)
public class ServerSetupTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stop() {
        app.stop();
    }

    /**
     * The splash routes to the host screen here because nothing has been saved yet.
     */
    private HostActivity type(String address) {
        app.launch(SplashActivity.class);
        HostActivity host = app.waitFor(HostActivity.class);
        ((EditText) host.findViewById(R.id.local_host_text)).setText(address);
        host.findViewById(R.id.btnValidate).performClick();
        return host;
    }

    @Test
    public void testedAddressIsSavedAndLoginOpens() {
        type(app.address());
        app.waitFor(LoginActivity.class);
        assertEquals("http://" + app.address(), Host.read().local_host);
    }

    @Test
    public void emptyFieldShowsTheFieldErrorAndSendsNothing() {
        // A whitespace-only address counts as empty.
        HostActivity host = type("   ");
        // One step lets the validation run before its result is checked.
        app.step();
        TextInputLayout layout = host.findViewById(R.id.local_host_layout);
        // The field shows the invalid-address error; the button stays enabled, and no Host row is
        // stored.
        assertEquals(host.getString(R.string.invalid_ip_message), String.valueOf(layout.getError()));
        assertTrue(host.findViewById(R.id.btnValidate).isEnabled());
        assertNull(Host.read());
    }

    @Test
    public void closedPortShowsTheInvalidHostDialog() throws Exception {
        int closed;
        // Binds a free port and closes the socket at once, so a later connection to that port is
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        HostActivity host = type("127.0.0.1:" + closed);
        // An address that cannot be reached gets the invalid-host dialog instead of a field error.
        app.waitForDialog(R.id.messageTxt, host.getString(R.string.invalid_host_message));
        assertTrue(host.findViewById(R.id.btnValidate).isEnabled());
        assertNull(Host.read());
        assertEquals(host, app.current());
    }
}
