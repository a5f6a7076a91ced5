/*
 * Exercises PIN login against the server that AppDriver runs. A right PIN opens the waiter's
 * dashboard and stores a logged-in flag without the PIN. A wrong or empty PIN stays on the login
 * screen with a message. A session held by another device is taken over after confirmation. The
 * static helpers post and loginElsewhere act as a second client over plain HTTP, so the server
 * sees two devices.
 */
package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvitor.adgmimesero.activities.DashboardActivity;
import com.pelvitor.adgmimesero.activities.LoginActivity;
import com.pelvitor.adgmimesero.models.Waiter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** PIN login, its error branches and taking over a session open on another device. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void stop() {
        // Runs after every test, whether it passed or failed.
        app.stop();
    }

    /** A request of another client (a second device, or the server's back office) to the stand-in. */
    static JsonObject post(AppDriver app, String path, String json, String token) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + app.address() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        // Login is sent without a token. Other calls carry a session token in this header.
        if (token != null) http.setRequestProperty("X-Session-Token", token);
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // For status 400 and above, HttpURLConnection throws from getInputStream, so the body is
        // read from the error stream instead. This lets error replies such as SESSION_KICKED be
        // parsed.
        try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Logs a waiter in from a second device, taking over any session the app holds; returns its token. */
    static String loginElsewhere(AppDriver app, String pin) throws IOException {
        // force_login asks the server to take over any existing session for the PIN, and tablet-2
        // is the device id that the takeover test later expects to be replaced.
        return post(app, "/api/waiter/login", "{\"cam_clave\":\"" + pin
                + "\",\"device_id\":\"tablet-2\",\"device_name\":\"Tablet 2\",\"force_login\":true}", null).get("session_token").getAsString();
    }

    private LoginActivity typePin(String pin) {
        LoginActivity login = (LoginActivity) app.signIn(app.address(), "");
        ((EditText) login.findViewById(R.id.lineField)).setText(pin);
        return login;
    }

    @Test
    public void rightPinOpensTheDashboardOfTheWaiter() {
        DashboardActivity dashboard = app.ready("1234");
        // The expected subtitle is the waiter's name and a second field, joined by " · ".
        assertEquals("JUAN PEREZ · SALON", String.valueOf(((Toolbar) dashboard.findViewById(R.id.toolbar)).getSubtitle()));
        assertEquals("01", Waiter.read().cam_cod);
        SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences("LoginFile", Context.MODE_PRIVATE);
        assertTrue(session.getBoolean("IsUserLoggedIn", false));
        assertFalse("the PIN is not kept in the session", session.getAll().containsValue("1234"));
    }

    @Test
    public void wrongPinShowsTheServersMessage() {
        LoginActivity login = typePin("0000");
        app.waitForDialog(R.id.messageTxt, "PIN incorrecto.");
        // The error dialog must not navigate away: login is still the current activity.
        assertEquals(login, app.current());
    }

    @Test
    public void emptyPinAsksForThePin() {
        LoginActivity login = (LoginActivity) app.signIn(app.address(), "");
        login.findViewById(R.id.loginBtn).performClick();
        // An empty PIN is reported in the screen's errorText as the invalid_password string, not
        // in a dialog.
        app.waitUntil("the PIN message", () -> ((TextView) login.findViewById(R.id.errorText)).getText().toString().equals(login.getString(R.string.invalid_password)));
        assertEquals(login, app.current());
    }

    @Test
    public void sessionOnAnotherDeviceIsTakenOverOnYes() throws IOException {
        // A second device logs in first, so the app's own login then meets an active session.
        String other = loginElsewhere(app, "1234");
        typePin("1234");
        app.waitForDialog(R.id.titleTxt, "Sesión Activa").findViewById(R.id.btnYes).performClick();
        app.waitFor(DashboardActivity.class);
        // Waiter 01's session must now belong to a device other than tablet-2, and the second
        // device's old token must be rejected with SESSION_KICKED.
        assertNotEquals("tablet-2", app.server.data.getAsJsonObject("sessions").getAsJsonObject("01").get("device_id").getAsString());
        assertEquals("SESSION_KICKED", post(app, "/api/dashboard", "{}", other).get("code").getAsString());
    }
}
