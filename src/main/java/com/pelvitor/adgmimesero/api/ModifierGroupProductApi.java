/*
 * Pulls the modifier-group-product records from the stored host and caches them locally using the
 * same count-then-page pattern. GetCount reads the total from the count endpoint into
 * ModifierGroupProductRepository and zeroes its offset. Get downloads the slice at that
 * repository's offset and limit and writes it with ModifierGroupProduct.write. The repository's
 * static count, offset and limit are the only state connecting the two calls, together with the
 * shared progress dialog. Because a Get at offset 0 clears all stored rows before writing,
 * following GetCount with Get replaces the local data rather than adding to it.
 */
package com.pelvitor.adgmimesero.api;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.models.ModifierGroupProduct;
import com.pelvitor.adgmimesero.repositories.ModifierGroupProductRepository;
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
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * A holder of static calls; extending Repository gives it the progress dialog helpers and
 * getActivity.
 */
public class ModifierGroupProductApi extends Repository {

    /**
     * Sends the count request without waiting for it. The outcome is processed in
     * validateGetCountResponse, and onSuccess runs only if a count comes back. Setup exceptions
     * are printed and shown in an error dialog.
     */
    public static void GetCount(boolean showDialog, Runnable onSuccess) {
        try {
            if (showDialog) {
                showProgressDialog("Cargando productos modificadores", getActivity().getString(R.string.please_wait));
            }

            Host host = Host.read();

            // No saved host means nothing to call, so the dialog is closed and the chain stops
            // here.
            if (host == null) {
                hideProgressDialog();
                return;
            }

            BaseVolley baseVolley = new BaseVolley();

            // local_host is prefixed unchanged, so its value decides whether the path joins with
            // exactly one slash.
            String url = host.local_host + "/api/modifier-group-product/count";

            JsonObjectRequest request = new JsonObjectRequest
                    (Request.Method.GET, url, new JSONObject(),
                            response -> validateGetCountResponse(response, onSuccess), volleyError -> {
                                hideProgressDialog();
                                VolleyErrorMsg.onErrorResponse(volleyError, true, false);
                            }) {

                // Sends JSON Content-Type and Accept headers. Any exception is rewrapped as
                // AuthFailureError, the only checked exception this override may throw.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    try {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Accept", "application/json");
                        return params;
                    } catch (Exception e) {
                        throw new AuthFailureError("Error while retrieving headers", e);
                    }
                }
            };

            baseVolley.addToQueue(request);
        } catch (Exception ex) {
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());
        }
    }

    /**
     * Reads the total from the count reply. A malformed field, such as a non-integer "count",
     * throws into the last catch and is shown in an error dialog.
     */
    private static void validateGetCountResponse(JSONObject response, Runnable onSuccess) {
        try {
            // Equivalent to requiring an "error" key whose value is false. An absent key or
            // "error": true fails, and a value that is not a boolean throws and is caught.
            if (response.has("error") && (!response.has("error") || !response.getBoolean("error"))) {
                // Clearing count and offset before reading keeps a reply without "count" at a
                // total of 0. It also points the next Get at the first page.
                ModifierGroupProductRepository.setCount(0);
                ModifierGroupProductRepository.setOffset(0);

                // For instance {"error":false,"count":400} stores 400 and runs onSuccess, which
                // does not close the dialog here. A missing or null count only closes it.
                if (response.has("count") && !response.isNull("count")) {
                    ModifierGroupProductRepository.setCount(response.getInt("count"));

                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } else {
                    hideProgressDialog();
                }
            } else {
                // A "message" from the server is displayed as a validation error; its absence
                // falls back to a generic message.
                String title = response.has("message") ? "Datos inválidos!" : "Error inesperado!";
                String message = response.has("message") ? response.getString("message") : "Ha ocurrido un error inesperado.";

                hideProgressDialog();

                ShowDialog.Error(title, message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());
        }
    }

    /**
     * Requests the slice at ModifierGroupProductRepository's current offset and limit. This method
     * never moves the offset, so the caller must advance it between pages until the stored count
     * is covered.
     */
    public static void Get(boolean showDialog, Runnable onSuccess) {
        try {
            if (showDialog) {
                showProgressDialog("Cargando productos modificadores", getActivity().getString(R.string.please_wait));
            }

            Host host = Host.read();

            if (host == null) {
                hideProgressDialog();
                return;
            }

            BaseVolley baseVolley = new BaseVolley();

            // Offset 100 with limit 50 yields /get/100/50. The values are fixed into the URL at
            // request time, not when the reply arrives.
            String url = host.local_host + "/api/modifier-group-product/get/" + ModifierGroupProductRepository.getOffset() + "/" + ModifierGroupProductRepository.getLimit();

            JsonObjectRequest request = new JsonObjectRequest
                    (Request.Method.GET, url, new JSONObject(),
                            response -> validateGetResponse(response, onSuccess), volleyError -> {
                                hideProgressDialog();
                                VolleyErrorMsg.onErrorResponse(volleyError, true, false);
                            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    try {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Accept", "application/json");
                        return params;
                    } catch (Exception e) {
                        throw new AuthFailureError("Error while retrieving headers", e);
                    }
                }
            };

            baseVolley.addToQueue(request);
        } catch (Exception ex) {
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());
        }
    }

    /**
     * Uses the same success test as the count handler. Deleting, parsing and writing are moved
     * onto a newly created single-thread executor, away from the callback thread.
     */
    private static void validateGetResponse(JSONObject response, Runnable onSuccess) {
        try {
            if (response.has("error") && (!response.has("error") || !response.getBoolean("error"))) {
                Executors.newSingleThreadExecutor().execute(() -> {
                    try {
                        // At offset 0 every stored record is removed first, so the download starts
                        // from an empty table. Pages at higher offsets are added on top.
                        if (ModifierGroupProductRepository.getOffset() == 0) {
                            ModifierGroupProduct.deleteAll();
                        }

                        if (response.has("data") && !response.isNull("data")) {
                            // Because of excludeFieldsWithoutExposeAnnotation, only @Expose fields
                            // of ModifierGroupProduct are populated from the JSON.
                            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                            ArrayList<ModifierGroupProduct> modifierGroupProducts = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<ModifierGroupProduct>>() {
                            }.getType());

                            ModifierGroupProduct.write(modifierGroupProducts);

                            // When an activity is present, onSuccess is posted to its UI thread;
                            // otherwise it runs on the background thread.
                            if (onSuccess != null) {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(onSuccess);
                                } else {
                                    onSuccess.run();
                                }
                            }
                        } else {
                            // Missing or null "data" leaves nothing written. After an offset-0
                            // delete, this means the local table stays empty.
                            hideProgressDialog();
                        }
                    } catch (Exception ex) {
                        // Exceptions in the background work are printed and, if an activity
                        // exists, shown on the UI thread after the dialog is hidden.
                        ex.printStackTrace();
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                hideProgressDialog();
                                ShowDialog.Error("Error inesperado!", ex.getMessage());
                            });
                        }
                    }
                });
            } else {
                String title = response.has("message") ? "Datos inválidos!" : "Error inesperado!";
                String message = response.has("message") ? response.getString("message") : "Ha ocurrido un error inesperado.";

                hideProgressDialog();

                ShowDialog.Error(title, message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());
        }
    }
}
