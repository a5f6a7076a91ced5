/*
 * Syncs the dashboard from the server: open orders, table occupancy, occupied counts per area and
 * the settings. get POSTs the company codes to "/api/dashboard", adding a session token header
 * when one exists. validateGetResponse checks the "error" flag and the presence of "data", then
 * parses a Dashboard on a worker thread. It replaces the orders, guests and table state inside one
 * ActiveAndroid transaction. The callback runs on the UI thread only after that transaction has
 * ended.
 */
package com.pelvitor.adgmimesero.api;

import com.activeandroid.ActiveAndroid;
import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Area;
import com.pelvitor.adgmimesero.models.Company;
import com.pelvitor.adgmimesero.models.Dashboard;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.models.Order;
import com.pelvitor.adgmimesero.models.OrderGuest;
import com.pelvitor.adgmimesero.models.Table;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.repositories.SettingRepository;
import com.pelvitor.adgmimesero.utils.LoginManager;
import com.pelvitor.adgmimesero.utils.ShowDialog;
import com.pelvitor.adgmimesero.volley.BaseVolley;
import com.pelvitor.adgmimesero.volley.VolleyErrorMsg;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class DashboardApi extends Repository {
    /**
     * Load the dashboard (orders, areas, settings) from the API
     *
     * @param dialog: Set true for dialog loading mode
     * @param runnable: Extra actions
     */
    public static void get(boolean dialog, Runnable runnable) {
        try {
            if (dialog) {
                showProgressDialog("Sincronizando", getActivity().getString(R.string.please_wait));
            }

            Host host = Host.read();
            Company company = Company.read();

            if (
                host == null ||
                company == null
            ) {
                hideProgressDialog();
                return;
            }

            BaseVolley baseVolley = new BaseVolley();

            // The company is sent in the POST body here, not in the URL path as CategoryApi does.
            Map<String, String> post_param = new HashMap<>();
            post_param.put("cia_codigo", company.cia_codigo);
            post_param.put("cia_rdatos", company.cia_rdatos);

            JSONObject parameters = new JSONObject(post_param);

            String url = host.local_host + "/api/dashboard";

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                parameters,
                response -> validateGetResponse(response, runnable),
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
                        // Send the session token when one is available
                        String token = LoginManager.getSessionToken();
                        // A null or empty token means the header is left out, and the request is
                        // still sent.
                        if (token != null && !token.isEmpty()) {
                            params.put("X-Session-Token", token);
                        }
                        return params;
                    } catch (Exception exception) {
                        throw new AuthFailureError("Error while retrieving headers", exception);
                    }
                }
            };

            baseVolley.addToQueue(jsonObjectRequest);
        } catch (Exception exception) {
            exception.printStackTrace();
            ShowDialog.Error("Error inesperado!", exception.getMessage());
        }
    }

    /**
     * Validate data from the API
     *
     * @param response: Raw data from the API
     * @param runnable: Callback
     */
    private static void validateGetResponse(JSONObject response, Runnable runnable) {
        try {
            if (
                !response.has("error") ||
                (response.has("error") && response.getBoolean("error"))
            ) {
                String title = response.has("message") ? "Datos inválidos!" : "Error inesperado!";
                String message = response.has("message") ? response.getString("message") : "Ha ocurrido un error inesperado.";

                hideProgressDialog();
                ShowDialog.Error(title, message);
                return;
            }

            // "data" is checked before any deletion, so a successful reply without data keeps the
            // orders and tables already stored.
            if (
                !response.has("data") ||
                response.isNull("data")
            ) {
                hideProgressDialog();
                return;
            }

            Executors.newSingleThreadExecutor().execute(() -> {
                try {
                    // JSON to Models
                    Gson gson = new GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create(); // Exclude every field that hasn't a "@Expose" annotation
                    // Only @Expose fields of Dashboard and its nested orders, areas and setting
                    // are filled; getJSONObject throws if "data" is not an object.
                    Dashboard items = gson.fromJson(response.getJSONObject("data").toString(), Dashboard.class);

                    // One transaction covers the clearing and the rewriting, so other readers
                    // never see the tables cleared but not yet refilled.
                    ActiveAndroid.beginTransaction();

                    try {
                        // Clear data
                        Table.cleanAll();
                        // Orders and guests are removed and the tables reset with Table.cleanAll
                        // before the new data goes in, so orders missing from the reply disappear.
                        Order.deleteAll();
                        OrderGuest.deleteAll();

                        if (items != null) {
                            // Write orders into db
                            if (
                                items.orders != null &&
                                !items.orders.isEmpty()
                            ) {
                                // Orders are written first, then each order marks its table
                                // through Table.update.
                                Order.write(items.orders);

                                // Update the tables of each order
                                for (Order order : items.orders) {
                                    Table.update(order);
                                }
                            }

                            // Update areas
                            if (
                                items.areas != null &&
                                !items.areas.isEmpty()
                            ) {
                                // Only areas listed in the reply get a new occupied count; other
                                // areas keep their stored value.
                                for (Area area : items.areas) {
                                    Area.updateOccupiedCount(area.area_id, area.mesas_ocupadas_count);
                                }
                            }

                            // Update settings
                            if (items.setting != null) {
                                SettingRepository.updateSetting(items.setting);
                            }
                        }

                        // If any step above throws, this line is skipped, and endTransaction rolls
                        // back the whole sync.
                        ActiveAndroid.setTransactionSuccessful();
                    } finally {
                        ActiveAndroid.endTransaction();
                    }

                    // Runs on the worker thread after a successful commit.
                    hideProgressDialog();

                    // Run extra actions
                    if (runnable != null && getActivity() != null) {
                        // Unlike CategoryApi, the callback is dropped when there is no activity
                        // rather than run on this thread.
                        getActivity().runOnUiThread(runnable);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // Parse and database failures are reported on the UI thread. After a rollback,
                    // the previous data remains. Without an activity the failure is only printed.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            hideProgressDialog();
                            ShowDialog.Error("Error inesperado!", exception.getMessage());
                        });
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
            ShowDialog.Error("Error inesperado!", exception.getMessage());
        }
    }
}
