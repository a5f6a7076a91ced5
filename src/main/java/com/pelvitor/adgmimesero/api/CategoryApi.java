/*
 * Fetches restaurant categories from the server and stores them in the local database as Category
 * rows, in three ways: everything at once (GetAll), the total count (GetCount) or one page at a
 * time (Get). Each public method reads the saved Host and Company, builds a GET URL from them and
 * queues a Volley request. The response goes to a private validator that checks the "error" flag
 * before acting. GetCount resets the shared CategoryRepository count and offset to 0, and Get
 * reads that offset and the limit to pick its page. An offset of 0 makes Get clear the table
 * before it writes.
 */
package com.pelvitor.adgmimesero.api;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Category;
import com.pelvitor.adgmimesero.models.Company;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.repositories.CategoryRepository;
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
 * Inherits the progress-dialog and activity helpers from Repository, and every method here is
 * static.
 */
public class CategoryApi extends Repository {
    /**
     * Load all categories from the API
     *
     * @param dialog: Set true for dialog loading mode
     * @param runnable: Extra actions
     */
    public static void GetAll(boolean dialog, Runnable runnable) {
        try {

            // The dialog is only shown when asked for, but the host and company check below hides
            // it whether or not it was shown.
            if (dialog) {
                showProgressDialog("Sincronizando", getActivity().getString(R.string.please_wait));
            }

            // Both records must already be saved; if either is null the method returns quietly,
            // and the runnable never runs.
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

            // With cia_rdatos "01" the path becomes "<local_host>/api/category/all/01"; local_host
            // is used as stored, so it must already hold the scheme and the port.
            String url = host.local_host + "/api/category/all/" + company.cia_rdatos;

            // A GET with an empty JSON body; Volley delivers both listeners on the main thread, so
            // the validator starts there.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                new JSONObject(),
                response -> validateGetAllResponse(response, runnable),
                error -> {
                    // Network or HTTP failures close the dialog and leave the message to
                    // VolleyErrorMsg; the runnable is not called.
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
                    } catch (Exception exception) {
                        // Wrapping the failure in AuthFailureError lets Volley report it through
                        // the error listener above instead of crashing the request thread.
                        throw new AuthFailureError("Error while retrieving headers", exception);
                    }
                }
            };

            baseVolley.addToQueue(jsonObjectRequest);
        } catch (Exception exception) {
            // Catches setup failures, such as a null activity when dialog is true, and reports
            // them in an error dialog.
            exception.printStackTrace();
            ShowDialog.Error("Error inesperado!", exception.getMessage());
        }
    }

    /**
     * Validate data from the API
     *
     * @param response: JSON data sent out from the API
     * @param runnable: Callback
     */
    private static void validateGetAllResponse(JSONObject response, Runnable runnable) {
        try {
            // A missing "error" key counts as a failure, just like "error": true. Only {"error":
            // false, ...} goes on. For example {"error": true, "message": "X"} shows "Datos
            // inválidos!" with X, and {} shows "Error inesperado!" with the generic text.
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

            // Parsing and database writes run on a new worker thread, off the main thread that
            // delivered the response.
            Executors.newSingleThreadExecutor().execute(() -> {
                // The table is cleared before "data" is checked, so a successful reply without
                // data, or with an empty array, leaves no categories stored.
                try {
                    // Clear data
                    Category.deleteAll();

                    // Exit if data property doesn't exist
                    if (
                        !response.has("data") ||
                        response.isNull("data")
                    ) {
                        hideProgressDialog();
                        return;
                    }

                    // JSON to Models
                    Gson gson = new GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create(); // Exclude every field that hasn't a "@Expose" annotation
                    // getJSONArray throws if "data" is not an array, and that lands in the catch
                    // below with the table already cleared.
                    ArrayList<Category> items = gson.fromJson(
                        response.getJSONArray("data").toString(),
                        new TypeToken<ArrayList<Category>>(){}.getType()
                    );

                    // Null or empty lists skip the write, leaving the table empty after the
                    // earlier delete.
                    if (
                        items != null &&
                        !items.isEmpty()
                    ) {
                        // Write data into db
                        Category.write(items);
                    }

                    // The callback goes to the UI thread when an activity exists; otherwise it
                    // runs right here on the worker thread.
                    if (runnable != null) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(runnable);
                        } else {
                            runnable.run();
                        }
                    }
                } catch (Exception exception) {
                    // Without an activity the failure is only printed, and the dialog stays as it
                    // was.
                    exception.printStackTrace();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            hideProgressDialog();
                            ShowDialog.Error("Error inesperado!", exception.getMessage());
                        });
                    }
                }
            });
        } catch (Exception exception) {
            // Reached if reading "error" or "message" throws, for example when "error" is not a
            // boolean.
            exception.printStackTrace();
            ShowDialog.Error("Error inesperado!", exception.getMessage());
        }
    }


    /**
     * Fetch total categories from the API
     *
     * @param dialog: Set true for dialog loading mode
     * @param runnable: Extra actions
     */
    public static void GetCount(boolean dialog, Runnable runnable) {
        try {

            if (dialog) {
                // Same setup as GetAll, but with the title for loading categories.
                showProgressDialog("Cargando categorías", getActivity().getString(R.string.please_wait));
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

            // Asks only for the number of categories for the company, for example
            // "<local_host>/api/category/count/01".
            String url = host.local_host + "/api/category/count/" + company.cia_rdatos;

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                new JSONObject(),
                response -> validateGetCountResponse(response, runnable),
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
     * @param response: JSON data sent out from the API
     * @param runnable: Callback
     */
    private static void validateGetCountResponse(JSONObject response, Runnable runnable) {
        try {
            // Uses the same "error" and "message" rule as validateGetAllResponse.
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

            // Reset
            CategoryRepository.setCount(0);
            // Count and offset go back to 0 before the count is read, so a reply without "count"
            // still restarts paging from the first page.
            CategoryRepository.setOffset(0);

            // A missing or null count leaves the count at 0 and skips the runnable.
            if (
                !response.has("count") ||
                response.isNull("count")
            ) {
                hideProgressDialog();
                return;
            }

            // getInt also accepts numeric strings; a value that can't be read as an int throws
            // into the catch below.
            CategoryRepository.setCount(response.getInt("count"));

            // This runs directly on the thread that delivered the response, not on a worker
            // thread.
            if (runnable != null) {
                runnable.run();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            ShowDialog.Error("Error inesperado!", exception.getMessage());
        }
    }


    /**
     * Load categories from the API
     *
     * @param dialog: Set true for dialog loading mode
     * @param runnable: Extra actions
     */
    public static void Get(boolean dialog, Runnable runnable) {
        try {

            if (dialog) {
                showProgressDialog("Cargando categorías", getActivity().getString(R.string.please_wait));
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

            // With cia_rdatos "01", offset 20 and limit 20 the URL ends in
            // "/api/category/get/01/20/20". Both values are read when the request is built, not
            // when the reply arrives.
            String url = host.local_host +
                "/api/category/get/" +
                company.cia_rdatos + "/" +
                CategoryRepository.getOffset() + "/" +
                CategoryRepository.getLimit();

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                new JSONObject(),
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
     * @param response: JSON data sent out from the API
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

            Executors.newSingleThreadExecutor().execute(() -> {
                // Only the first page, offset 0, wipes the table, so later pages add to the rows
                // already stored.
                try {
                    // Clear data
                    if (CategoryRepository.getOffset() == 0) {
                        Category.deleteAll();
                    }

                    // Exit if data property doesn't exist
                    if (
                        !response.has("data") ||
                        response.isNull("data")
                    ) {
                        hideProgressDialog();
                        return;
                    }

                    // JSON to Models
                    Gson gson = new GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create(); // Exclude every field that hasn't a "@Expose" annotation
                    // The same Expose-only parsing as GetAll; a non-array "data" throws into the
                    // catch below.
                    ArrayList<Category> items = gson.fromJson(
                        response.getJSONArray("data").toString(),
                        new TypeToken<ArrayList<Category>>(){}.getType()
                    );

                    // Write data into db
                    Category.write(items);

                    // The callback runs on the UI thread when there is an activity, and on the
                    // worker thread otherwise.
                    if (runnable != null) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(runnable);
                        } else {
                            runnable.run();
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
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
