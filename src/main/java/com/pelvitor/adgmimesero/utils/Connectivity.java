/*
 * Runs a callback only when the device has a network with one of four transports. The check runs
 * on a background thread, and either callback then runs on the UI thread of the activity from
 * Repository.getActivity(). When offline, showDialog chooses between an alert and a log line, and
 * then the negative callback runs.
 */
package com.pelvitor.adgmimesero.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelvitor.adgmimesero.repositories.Repository;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Connectivity extends Repository {

    /**
     * Shorthand with no offline callback.
     */
    public static void isNetworkAvailable(boolean showDialog, Runnable runnablePositive) {
        isNetworkAvailable(showDialog, runnablePositive, null);
    }

    public static void isNetworkAvailable(boolean showDialog, Runnable runnablePositive, Runnable runnableNegative) {
        // Each call gets its own executor thread, so simultaneous checks do not wait on one
        // another.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            if (isNetworkAvailable()) {
                // Callbacks are moved onto the UI thread so callers can touch views and show
                // dialogs.
                getActivity().runOnUiThread(() -> {
                    if (runnablePositive != null) {
                        runnablePositive.run();
                    }
                });
            } else {
                getActivity().runOnUiThread(() -> {
                    if (showDialog) {
                        ShowDialog.Alert("Sin conexión", "No existe conexión a Internet o Plan de datos para el dispositivo.", false);
                    } else {
                        Log.e("Sin conexión", "No existe conexión a Internet o Plan de datos para el dispositivo.");
                    }

                    if (runnableNegative != null) {
                        runnableNegative.run();
                    }
                });
            }
            handler.post(() -> {
                // Ejecutar acciones posteriores aquí si es necesario
            });
        });
    }

    /**
     * True only when an active network exists and reports Wi-Fi, cellular, Ethernet or Bluetooth
     * transport. The code does not check whether the internet is reachable, so a Wi-Fi network
     * with no internet access still counts.
     */
    private static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network activeNetwork = connectivityManager.getActiveNetwork();

        if (activeNetwork == null) {
            // getActiveNetwork returns null when there is no default network, e.g. in airplane
            // mode.
            return false;
        }

        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);

        return capabilities != null && (
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        );
    }
}
