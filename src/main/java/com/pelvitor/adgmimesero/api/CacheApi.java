/*
 * Asks the configured host to clear its cache and reports the outcome through two optional
 * Runnables. runnableError runs when no Host is stored, when Volley reports an error, or when
 * building the request throws. runnableSuccess runs for any JSON object reply, since its contents
 * are not checked. No dialogs are shown.
 */
package com.pelvitor.adgmimesero.api;

import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.volley.BaseVolley;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CacheApi extends Repository {
    public static void Clear(final Runnable runnableSuccess, final Runnable runnableError) {
        try
        {
            Host host = Host.read();
            // A missing Host is reported as an error without any network call.
            if (host == null) {
                if (runnableError != null) {
                    runnableError.run();
                }
                return;
            }
            BaseVolley baseVolley = new BaseVolley();

            String url = host.local_host + "/api/cache/clear";
            JSONObject parameters = new JSONObject();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, parameters,
                response -> {
                    // The reply body is ignored; reaching this lambda counts as success.
                    if (runnableSuccess != null) {
                        runnableSuccess.run();
                    }
                },
                error -> {
                    if (runnableError != null) {
                        runnableError.run();
                    }
                }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    try {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Accept", "application/json");
                        return params;
                    }
                    catch (Exception e) {
                        throw new AuthFailureError("Error while retrieving headers", e);
                    }
                }
            };
            baseVolley.addToQueue(request);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            if (runnableError != null) {
                runnableError.run();
            }
        }
    }
}
