/*
 * Synchronizes modifier groups from the configured host into local storage in two steps. GetCount
 * asks the modifier-group count endpoint for a total, stores it in ModifierGroupRepository and
 * resets that repository's offset to 0. Get fetches the page at the repository's current offset
 * and limit, deserializes it with Gson and persists it with ModifierGroup.write. The two calls are
 * linked only through that static paging state and the shared progress dialog. An offset-0 Get
 * first deletes every stored group, so calling GetCount first turns the next Get into a full
 * refresh.
 */
package com.pelvitor.adgmimesero.api;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.models.ModifierGroup;
import com.pelvitor.adgmimesero.repositories.ModifierGroupRepository;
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
 * Static request helpers that rely on the dialog helpers and getActivity inherited from
 * Repository.
 */
public class ModifierGroupApi extends Repository {

    /**
     * Builds and queues the count request, then returns right away. The result is handled later in
     * validateGetCountResponse. Exceptions raised while building the request are printed and shown
     * in an error dialog.
     */
    public static void GetCount(boolean showDialog, Runnable onSuccess) {
        try {
            if (showDialog) {
                showProgressDialog("Cargando grupos de modificadores", getActivity().getString(R.string.please_wait));
            }

            Host host = Host.read();

            // Without a saved host no URL can be formed, so the dialog is dismissed and onSuccess
            // is skipped.
            if (host == null) {
                hideProgressDialog();
                return;
            }

            BaseVolley baseVolley = new BaseVolley();

            // The base is used exactly as stored in local_host, with no separator added.
            String url = host.local_host + "/api/modifier-group/count";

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
     * Interprets the count reply. JSON access errors, for example a "count" that is not an
     * integer, fall to the final catch and are shown in an error dialog.
     */
    private static void validateGetCountResponse(JSONObject response, Runnable onSuccess) {
        try {
            // True only when "error" exists and is false. A missing key or "error": true goes to
            // the failure branch, and a non-boolean value throws into the catch.
            if (response.has("error") && (!response.has("error") || !response.getBoolean("error"))) {
                // Resetting both values before reading means a reply lacking "count" leaves the
                // total at 0. It also means the next Get begins again at page one.
                ModifierGroupRepository.setCount(0);
                ModifierGroupRepository.setOffset(0);

                // Example: {"error":false,"count":35} stores 35 and runs onSuccess, which is left
                // to close the dialog. A null or missing count only hides the dialog.
                if (response.has("count") && !response.isNull("count")) {
                    ModifierGroupRepository.setCount(response.getInt("count"));

                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } else {
                    hideProgressDialog();
                }
            } else {
                // When the server sends "message", it is shown under a validation title; otherwise
                // a generic title and text are used.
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
     * Fetches the page at ModifierGroupRepository's current offset and limit. The offset is not
     * changed here; paging forward is up to the caller, bounded by the stored count.
     */
    public static void Get(boolean showDialog, Runnable onSuccess) {
        try {
            if (showDialog) {
                showProgressDialog("Cargando grupos de modificadores", getActivity().getString(R.string.please_wait));
            }

            Host host = Host.read();

            if (host == null) {
                hideProgressDialog();
                return;
            }

            BaseVolley baseVolley = new BaseVolley();

            // For example, offset 20 with limit 20 requests /get/20/20. The values are captured
            // when the URL is built, not when the reply arrives.
            String url = host.local_host + "/api/modifier-group/get/" + ModifierGroupRepository.getOffset() + "/" + ModifierGroupRepository.getLimit();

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
     * Applies the same success test as the count reply. The storage work is handed to a fresh
     * single-thread executor so it does not run on the reply callback's thread.
     */
    private static void validateGetResponse(JSONObject response, Runnable onSuccess) {
        try {
            if (response.has("error") && (!response.has("error") || !response.getBoolean("error"))) {
                Executors.newSingleThreadExecutor().execute(() -> {
                    try {
                        // A zero offset means this is the first page, so every stored group is
                        // deleted and the new pages rebuild the table. Any other offset adds to
                        // the existing rows.
                        if (ModifierGroupRepository.getOffset() == 0) {
                            ModifierGroup.deleteAll();
                        }

                        if (response.has("data") && !response.isNull("data")) {
                            // The Gson instance ignores every field not annotated with @Expose
                            // when reading ModifierGroup objects.
                            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                            ArrayList<ModifierGroup> modifierGroups = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<ModifierGroup>>() {
                            }.getType());

                            ModifierGroup.write(modifierGroups);

                            // The callback is posted to the UI thread if an activity exists;
                            // without one, it runs directly on the executor thread.
                            if (onSuccess != null) {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(onSuccess);
                                } else {
                                    onSuccess.run();
                                }
                            }
                        } else {
                            // A reply whose "data" is missing or null stores nothing. If the
                            // offset was 0, the groups table has already been emptied.
                            hideProgressDialog();
                        }
                    } catch (Exception ex) {
                        // Errors from deleting, parsing or writing are shown on the UI thread. If
                        // no activity is available, they are only printed.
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
