package com.pelvitor.adgmimesero.api;

import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.utils.ShowDialog;
import com.pelvitor.adgmimesero.volley.BaseVolley;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class HostApi extends Repository {
    public static void Test(String host, Runnable runnable, Runnable runnableNegative) {
        try {

            // An empty address returns without calling either callback.
            if (host.isEmpty()) return;

            BaseVolley baseVolley = new BaseVolley();

            String url = "http://" + host + "/api/test";

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                new JSONObject(),
                response -> {
                    try {
                        // The key checked here is "Error" with a capital E; a reply without it
                        // calls neither callback.
                        if (response.has("Error")) {
                            if (response.getBoolean("Error")) {
                                if (runnableNegative != null) {
                                    runnableNegative.run();
                                }
                            } else {
                                if (runnable != null) {
                                    runnable.run();
                                }
                            }
                        }
                    } catch (Exception exception) {
                        // A non-boolean "Error" value is treated as a failed test.
                        exception.printStackTrace();
                        if (runnableNegative != null) {
                            runnableNegative.run();
                        }
                    }
                },
                error -> {
                    // Any Volley failure, such as a timeout or a refused connection, counts as a
                    // failed test, and no dialog is shown.
                    if (runnableNegative != null) {
                        runnableNegative.run();
                    }
                }
            );

            baseVolley.addToQueue(jsonObjectRequest);
        } catch (Exception exception) {
            exception.printStackTrace();
            ShowDialog.Error("Error inesperado!", exception.getMessage());
        }
    }
}
