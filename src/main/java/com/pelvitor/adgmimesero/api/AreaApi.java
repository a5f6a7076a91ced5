/*
 * Fetches areas from the configured host over Volley in two steps. GetCount asks for the total and
 * stores it in AreaRepository, and Get fetches one page using AreaRepository's offset and limit,
 * then saves the parsed areas locally. Both methods take a flag that opens a progress dialog and a
 * Runnable that runs only after a successful response. A response must carry "error": false;
 * anything else is shown as an error dialog, with the server's message when one is present. Saving
 * happens on a background thread, and the follow-up Runnable is posted back to the activity's UI
 * thread when an activity is available.
 */
package com.pelvitor.adgmimesero.api;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Area;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.repositories.AreaRepository;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.utils.ShowDialog;
import com.pelvitor.adgmimesero.volley.BaseVolley;
import com.pelvitor.adgmimesero.volley.VolleyErrorMsg;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class AreaApi extends Repository {
    /**
     * Without a stored Host, nothing is requested and no error is shown; the dialog is only
     * hidden.
     */
    public static void GetCount(boolean dialog, Runnable runnable) {
        try
        {
            if (dialog) {
                showProgressDialog("Cargando areas", getActivity().getString(R.string.please_wait));
            }

            Host host = Host.read();
            if (host == null) {
                hideProgressDialog();
                return;
            }

            BaseVolley baseVolley = new BaseVolley();

            // The response and error lambdas run later, so exceptions thrown in them are not
            // caught by the surrounding try.
            String url = host.local_host + "/api/area/count";
            JSONObject parameters = new JSONObject();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, parameters,
                    response -> {
                        validateGetCountResponse(response, runnable);
                    },
                    error -> {
                        hideProgressDialog();
                        VolleyErrorMsg.onErrorResponse(error, true, false);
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
            ShowDialog.Error("Error inesperado!", ex.getMessage());
        }
    }
    private static void validateGetCountResponse(JSONObject response, Runnable runnable) {
        try
        {
            // A missing error key counts as failure, as does error true; only an explicit false
            // continues. The title says the data was invalid when the server sent a message;
            // otherwise a generic text is used.
            if (!response.has("error") || (response.has("error") && response.getBoolean("error"))) {
                String title = response.has("message") ? "Datos inválidos!" : "Error inesperado!";
                String message = response.has("message") ? response.getString("message") : "Ha ocurrido un error inesperado.";

                hideProgressDialog();
                ShowDialog.Error(title, message);
                return;
            }

            // Count and offset are reset before the new count is read, so a reply without count
            // leaves both at 0 and skips the runnable.
            AreaRepository.setCount(0);
            AreaRepository.setOffset(0);

            if (!response.has("count") || response.isNull("count")) {
                hideProgressDialog();
                return;
            }

            // The progress dialog is not hidden on this path. Example: count 45 is stored, then
            // the runnable runs on the thread Volley delivers responses on.
            AreaRepository.setCount(response.getInt("count"));
            if (runnable != null) {
                runnable.run();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());
        }
    }

    public static void Get(boolean dialog, Runnable runnable) {
        try
        {
            if (dialog) {
                showProgressDialog("Cargando areas", getActivity().getString(R.string.please_wait));
            }

            Host host = Host.read();
            if (host == null) {
                hideProgressDialog();
                return;
            }

            BaseVolley baseVolley = new BaseVolley();

            // Example: offset 0 and limit 20 give host/api/area/get/0/20.
            String url = host.local_host + "/api/area/get" + "/" + AreaRepository.getOffset() + "/" + AreaRepository.getLimit();
            JSONObject parameters = new JSONObject();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, parameters,
                    response -> {
                        validateGetResponse(response, runnable);
                    },
                    error -> {
                        hideProgressDialog();
                        VolleyErrorMsg.onErrorResponse(error, true, false);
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
            ShowDialog.Error("Error inesperado!", ex.getMessage());
        }
    }
    private static void validateGetResponse(JSONObject response, Runnable runnable) {
        try
        {
            // Same success rule as validateGetCountResponse: only an explicit error false goes on
            // to parse data.
            if (!response.has("error") || (response.has("error") && response.getBoolean("error"))) {
                String title = response.has("message") ? "Datos inválidos!" : "Error inesperado!";
                String message = response.has("message") ? response.getString("message") : "Ha ocurrido un error inesperado.";

                hideProgressDialog();
                ShowDialog.Error(title, message);
                return;
            }

            // Deleting and writing stored areas runs off the response thread, on a new
            // single-thread executor.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(() -> {
                try
                {
                    // Offset 0 marks the first page, so old areas are deleted before it is saved;
                    // pages at other offsets are written without deleting first.
                    if (AreaRepository.getOffset() == 0) {
                        Area.deleteAll();
                    }

                    // The delete above has already run, so a first page with no data leaves no
                    // areas stored.
                    if (!response.has("data") || response.isNull("data")) {
                        hideProgressDialog();
                        return;
                    }

                    // Only fields marked @Expose in Area are read from the JSON.
                    final GsonBuilder gsonBuilder = new GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation();
                    final Gson gson = gsonBuilder.create();
                    ArrayList<Area> areas = gson.fromJson(
                            response.getJSONArray("data").toString(),
                            new TypeToken<ArrayList<Area>>(){}.getType()
                    );

                    Area.write(areas);
                    if (runnable != null) {
                        // The runnable goes to the UI thread when an activity exists; otherwise it
                        // runs on this background thread.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(runnable);
                        } else {
                            runnable.run();
                        }
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    // Without an activity, the failure is only printed as a stack trace.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            hideProgressDialog();
                            ShowDialog.Error("Error inesperado!", ex.getMessage());
                        });
                    }
                }
            });
        }
        catch (Exception ex) {
            // Catches failures before the background task starts, such as an error value that is
            // not a boolean.
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());
        }
    }
}
