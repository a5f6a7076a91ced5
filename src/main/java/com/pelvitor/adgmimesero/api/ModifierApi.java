/*
 * Downloads modifier records from the server in Host into local storage over Volley, in two steps.
 * GetCount fetches the total, stores it in ModifierRepository and resets the repository offset to
 * 0. Get then requests one page at the repository's current offset and limit, parses it with Gson
 * and saves it through Modifier.write. Both steps share the progress dialog and the static paging
 * state in ModifierRepository. Running GetCount before the first Get makes that Get see offset 0,
 * so it replaces the stored modifiers instead of appending to them.
 */
package com.pelvitor.adgmimesero.api;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.models.Modifier;
import com.pelvitor.adgmimesero.repositories.ModifierRepository;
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
 * Holds only static methods; it extends Repository so that showProgressDialog, hideProgressDialog
 * and getActivity can be called without a qualifier.
 */
public class ModifierApi extends Repository {

    /**
     * Queues a GET to the count endpoint and returns at once, before the server replies. The reply
     * goes to validateGetCountResponse, which runs onSuccess only when a count is present. An
     * exception thrown while preparing the request is printed and shown in an error dialog instead
     * of propagating.
     */
    public static void GetCount(boolean showDialog, Runnable onSuccess) {
        try {
            if (showDialog) {
                showProgressDialog("Cargando modificadores", getActivity().getString(R.string.please_wait));
            }

            Host host = Host.read();

            // With no stored host there is no base URL, so the dialog is closed and onSuccess is
            // never run.
            if (host == null) {
                hideProgressDialog();
                return;
            }

            BaseVolley baseVolley = new BaseVolley();

            // local_host is concatenated as it stands, so a trailing slash in it would produce a
            // double slash before "api".
            String url = host.local_host + "/api/modifier/count";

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
     * Handles the count reply. A value that cannot be read, such as a non-numeric "count", lands
     * in the catch at the end and is shown in an error dialog.
     */
    private static void validateGetCountResponse(JSONObject response, Runnable onSuccess) {
        try {
            // The test reduces to "error is present and false". A reply without an "error" key, or
            // with "error": true, takes the failure branch. A non-boolean "error" value throws and
            // is caught below.
            if (response.has("error") && (!response.has("error") || !response.getBoolean("error"))) {
                // Count and offset are zeroed first, so a reply without "count" leaves the count
                // at 0 and the next Get starts at the first page.
                ModifierRepository.setCount(0);
                ModifierRepository.setOffset(0);

                // Only a present, non-null count continues the chain. For example
                // {"error":false,"count":120} stores 120 and runs onSuccess, which leaves the
                // dialog open for the caller to close.
                if (response.has("count") && !response.isNull("count")) {
                    ModifierRepository.setCount(response.getInt("count"));

                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } else {
                    hideProgressDialog();
                }
            } else {
                // A server "message" is treated as a validation error and shown as it is; without
                // one, a generic text is used.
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
     * Requests one page at the offset and limit held in ModifierRepository. Nothing here advances
     * the offset, so the caller must move it between calls to walk through the count stored by
     * GetCount.
     */
    public static void Get(boolean showDialog, Runnable onSuccess) {
        try {
            if (showDialog) {
                showProgressDialog("Cargando modificadores", getActivity().getString(R.string.please_wait));
            }

            Host host = Host.read();

            if (host == null) {
                hideProgressDialog();
                return;
            }

            BaseVolley baseVolley = new BaseVolley();

            // With offset 0 and limit 50 the path ends in /get/0/50. Both values are read when the
            // request is built, not when the reply arrives.
            String url = host.local_host + "/api/modifier/get/" + ModifierRepository.getOffset() + "/" + ModifierRepository.getLimit();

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
     * Uses the same success test as the count handler. The delete, parse and write steps then run
     * on a new single-thread executor, off the thread that delivered the reply.
     */
    private static void validateGetResponse(JSONObject response, Runnable onSuccess) {
        try {
            if (response.has("error") && (!response.has("error") || !response.getBoolean("error"))) {
                Executors.newSingleThreadExecutor().execute(() -> {
                    try {
                        // Offset 0 marks the first page, so the stored modifiers are wiped before
                        // writing. Later pages are appended to what earlier pages saved.
                        if (ModifierRepository.getOffset() == 0) {
                            Modifier.deleteAll();
                        }

                        if (response.has("data") && !response.isNull("data")) {
                            // Only fields marked with Gson's @Expose are filled from the JSON; any
                            // other Modifier fields keep their defaults.
                            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                            ArrayList<Modifier> modifiers = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<Modifier>>() {
                            }.getType());

                            Modifier.write(modifiers);

                            // onSuccess runs on the UI thread when an activity is available, and
                            // on this background thread otherwise.
                            if (onSuccess != null) {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(onSuccess);
                                } else {
                                    onSuccess.run();
                                }
                            }
                        } else {
                            // A missing or null "data" writes nothing. After an offset-0 wipe,
                            // this leaves the modifiers table empty.
                            hideProgressDialog();
                        }
                    } catch (Exception ex) {
                        // A failure in the delete, parse or write is reported on the UI thread.
                        // With no activity, it is only printed.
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
