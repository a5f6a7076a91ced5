/*
 * Base class for the repositories, holding static state that every subclass shares: a weak
 * reference to the current activity, one progress spinner and the cached host. The spinner,
 * navigation and permission helpers act on the activity given to setActivity, so that call must
 * come first. The threading helpers run work on a fresh single-thread executor and post a
 * follow-up to the main looper. checkHost is the startup path: it reads the stored host off the
 * main thread, then either caches it and checks the session or opens the host screen. The
 * remaining methods build device identity strings and the default HTTP headers.
 */
package com.pelvitor.adgmimesero.repositories;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.pelvitor.adgmimesero.activities.HostActivity;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.utils.Connectivity;
import com.pelvitor.adgmimesero.utils.CustomProgressBarSpinner;
import com.pelvitor.adgmimesero.utils.LoginManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Repository {

    /**
     * Weak, so a finished activity can still be collected; get() then returns null.
     */
    static WeakReference<Activity> activity;
    /**
     * A single spinner is created on first use and reused by every later show and dismiss.
     */
    public static CustomProgressBarSpinner customProgressBarSpinner;
    private static Host host;

    public static Activity getActivity() {
        // Before setActivity has run, the field is null and this call throws NullPointerException.
        return activity.get();
    }

    public static void setActivity(Activity activity) {
        Repository.activity = new WeakReference<>(activity);
    }

    public static void showProgressDialog(String title, String message) {

        // runOnUiThread lets worker threads call this; creating and showing the spinner happen on
        // the UI thread.
        getActivity().runOnUiThread(() -> {

            if (customProgressBarSpinner == null) {
                customProgressBarSpinner = new CustomProgressBarSpinner();
            }

            customProgressBarSpinner.show(title, message, false, false);
        });
    }

    /**
     * Does nothing if the spinner was never created, or once the activity is gone.
     */
    public static void hideProgressDialog() {

        Activity current = getActivity();
        if (current == null) {
            return;
        }
        current.runOnUiThread(() -> {

            if (customProgressBarSpinner != null) {
                customProgressBarSpinner.dismiss();
            }
        });
    }

    /**
     * Starts the target screen from the current activity; when finish is true, the current
     * activity is finished after the start call, so it leaves the back stack.
     */
    public static void openActivity(Class<?> goToActivity, boolean finish) {

        Intent intent = new Intent(Repository.getActivity(), goToActivity);
        Repository.getActivity().startActivity(intent);

        if (finish) {
            Repository.getActivity().finish();
        }
    }

    public static void openActivity(Class<?> goToActivity, boolean finish, Bundle extras) {

        Intent intent = new Intent(Repository.getActivity(), goToActivity);
        intent.putExtras(extras);
        Repository.getActivity().startActivity(intent);

        if (finish) {
            Repository.getActivity().finish();
        }
    }

    /**
     * Builds the runtime permission list for the running Android version and, if any entry is
     * missing, requests the whole list in one call with request code 1; the answer arrives in the
     * activity's permission result callback.
     */
    public static void setPermissions() {

        final int PERMISSION_ALL = 1;
        final String[] PERMISSIONS = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.PROCESS_OUTGOING_CALLS,
                Manifest.permission.CALL_PHONE
        };

        ArrayList<String> new_permissions = new ArrayList<>(Arrays.asList(PERMISSIONS));
        new_permissions.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);

        // Each entry is added only from the API level where the permission exists: foreground
        // service from 28, background location from 29, all-files storage from 30 and the
        // Bluetooth scan, connect and advertise permissions from 31.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            new_permissions.add(Manifest.permission.FOREGROUND_SERVICE);
        }

        // From Android 11 a request that holds background location with foreground location is
        // ignored, so background location is asked only once foreground location is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                || hasPermissions(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))) {
            new_permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            new_permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            new_permissions.add(Manifest.permission.BLUETOOTH_SCAN);
            new_permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
            new_permissions.add(Manifest.permission.BLUETOOTH_ADVERTISE);
        }

        String[] NEW_PERMISSIONS = new_permissions.toArray(new String[0]);

        if (!hasPermissions(getActivity(), NEW_PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), NEW_PERMISSIONS, PERMISSION_ALL);
        }
    }

    /**
     * Stops at the first permission not granted; a null context or a null array counts as all
     * granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * runnablePost is posted as soon as the isNetworkAvailable call returns, whichever branch that
     * call took.
     */
    public static void doNetworkWork(Runnable runnable, Runnable runnablePost) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            Connectivity.isNetworkAvailable(true, runnable, Repository::hideProgressDialog);
            handler.post(runnablePost);
        });
    }

    public static void doBackgroundWork(Runnable runnable, Runnable runnablePost) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {

            // A null runnable is skipped, so callers can use this just to post runnablePost from a
            // background thread.
            if (runnable != null) {
                runnable.run();
            }
            handler.post(runnablePost);
        });
    }

    public static Host getHost() {
        return host;
    }

    public static void setHost(Host host) {
        Repository.host = host;
    }

    /**
     * Host.read runs off the main thread; the decision and navigation happen on the main thread.
     */
    public static void checkHost(Runnable runnable) {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {

            Host host = Host.read();

            // Return the result to the main thread
            handler.post(() -> {
                if (host != null) {
                    // The host is cached before the session check, so code that runs from
                    // checkSession can read it through getHost.
                    Repository.setHost(host);
                    UserRepository.checkSession(runnable);
                } else {
                    // With no stored host, the host screen opens, the current activity finishes
                    // and runnable is not run.
                    Repository.openActivity(HostActivity.class, true);
                }
            });
        });
    }

    /**
     * Returns the trimmed ANDROID_ID; with no activity, a null or blank id, or an exception, it
     * falls back to "android-" plus the model, so model X1 gives "android-X1".
     */
    public static String getDeviceId() {

        try {
            if (getActivity() != null) {
                String id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                if (id != null && !id.trim().isEmpty()) {
                    return id.trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "android-" + Build.MODEL;
    }

    /**
     * Tries the global device_name setting, then the Bluetooth name, then manufacturer and model,
     * and finally the literal "Android"; the result is always trimmed.
     */
    public static String getDeviceName() {

        String deviceName = null;

        try {
            if (getActivity() != null) {
                deviceName = Settings.Global.getString(getActivity().getContentResolver(), "device_name");

                if (deviceName == null || deviceName.trim().isEmpty()) {
                    deviceName = Settings.Secure.getString(getActivity().getContentResolver(), "bluetooth_name");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (deviceName == null || deviceName.trim().isEmpty()) {
            String manufacturer = (Build.MANUFACTURER != null) ? Build.MANUFACTURER.trim() : "";
            String model = (Build.MODEL != null) ? Build.MODEL.trim() : "";

            if (!manufacturer.isEmpty()) {
                // Only the first letter is upper-cased: manufacturer "acme" becomes "Acme".
                manufacturer = Character.toUpperCase(manufacturer.charAt(0)) + (manufacturer.length() > 1 ? manufacturer.substring(1) : "");
            }

            // Avoids repeating the maker: "Acme" with model "acme Z" gives "acme Z", while model
            // "Z5" gives "Acme Z5". An empty manufacturer matches any model, so the model alone is
            // used.
            if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
                deviceName = model;
            } else {
                deviceName = (manufacturer + " " + model).trim();
            }
        }

        // Reached only when both manufacturer and model are empty.
        if (deviceName == null || deviceName.trim().isEmpty()) {
            deviceName = "Android";
        }

        return deviceName.trim();
    }

    /**
     * Builds a new map on each call; the JSON headers are always set, and the session header only
     * when the token is non-empty. A failure while reading the token is printed, and the headers
     * are returned without it.
     */
    public static Map<String, String> getStandardHeaders() {

        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        params.put("Accept", "application/json");

        try {
            String token = LoginManager.getSessionToken();
            if (token != null && !token.isEmpty()) {
                params.put("X-Session-Token", token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
}
