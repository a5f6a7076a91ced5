/*
 * Loads the restaurant tables from the configured host in two requests. GetCount stores the
 * server's total in TableRepository and resets the paging offset to zero. Get then asks for the
 * slice at TableRepository's current offset and limit, parses it on a background thread and writes
 * it locally. When the offset is zero, Get first clears the stored tables. Both requests send JSON
 * headers plus the session token when one exists. Network failures hide the progress dialog and go
 * to VolleyErrorMsg.
 */
package com.pelvitor.adgmimesero.api;

import android.app.Activity;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.models.Table;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.repositories.TableRepository;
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

public class TableApi extends Repository
{
    /**
     * Queues the count request and returns at once; the runnable runs later and only when the
     * response holds a usable count.
     */
    public static void GetCount(boolean show_dialog, Runnable runnable)
    {
        try
        {
            if(show_dialog) showProgressDialog("Cargando mesas", getActivity().getString(R.string.please_wait));

            Host host =  Host.read();
            // With no host configured, the method returns silently and the runnable never runs.
            // The dialog is hidden even if show_dialog was false.
            if(host==null) { hideProgressDialog(); return; }

            BaseVolley baseVolley = new BaseVolley();

            // The endpoint path is appended directly to local_host.
            String url = host.local_host + "/api/table/count";
            // The GET carries an empty JSON object as its body.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(),
                    response -> validateGetCountResponse(response, runnable),
                    volleyError -> {
                        hideProgressDialog();
                        VolleyErrorMsg.onErrorResponse(volleyError,true,false);
                    })
            {
                // Volley calls getHeaders when it sends the request, so the token is read at send
                // time, not when the request is queued.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError
                {
                    try
                    {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Accept", "application/json");
                        // Agregar session token para validación de single-session
                        String token = com.pelvitor.adgmimesero.utils.LoginManager.getSessionToken();
                        // Without a token the header is left out entirely rather than sent empty.
                        if (token != null && !token.isEmpty()) {
                            params.put("X-Session-Token", token);
                        }
                        return params;
                    }
                    catch (Exception e)
                    {
                        // Volley expects header failures as AuthFailureError, so any exception is
                        // wrapped in one.
                        throw new AuthFailureError("Error while retrieving headers", e);
                    }
                }
            };

            baseVolley.addToQueue(jsonObjectRequest);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Only synchronous failures reach this point, such as an exception while building the
            // request. Response handling has its own catch.
            ShowDialog.Error("Error inesperado!",ex.getMessage());
        }
    }
    /**
     * Treats a reply as failed unless it carries "error" set to false. For example, {"count":5}
     * without an "error" key shows the generic error dialog.
     */
    private static void validateGetCountResponse(JSONObject response, Runnable runnable)
    {
        try
        {
            if(!response.has("error") || (response.has("error") && response.getBoolean("error")==true))
            {
                String message_title = "Error inesperado!";
                String message_body = "Ha ocurrido un error inesperado.";

                // A server "message" replaces the generic text and switches the title to the
                // invalid-data wording.
                if(response.has("message"))
                {
                    message_title = "Datos inválidos!";
                    message_body = response.getString("message");
                }

                hideProgressDialog();

                ShowDialog.Error(message_title,message_body);
            }
            else
            {
                // Count and offset are both reset to zero before "count" is read. A reply without
                // a count therefore leaves the repository at zero tables, and the next Get starts
                // from the first page.
                int count = 0;
                TableRepository.setCount(count);
                TableRepository.setOffset(count);

                if(!response.has("count") || response.isNull("count"))
                {
                    // A missing or null count ends here, and the runnable is not run.
                    hideProgressDialog();
                    return;
                }

                count = response.getInt("count");
                TableRepository.setCount(count);

                // On success the progress dialog is not hidden here, so whatever the runnable
                // starts is left to close it.
                if(runnable!=null) runnable.run();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!",ex.getMessage());
        }
    }
    /**
     * Requests one page, for example ".../api/table/get/0/20" when the offset is 0 and the limit
     * is 20. The offset is not advanced anywhere in this method.
     */
    public static void Get(boolean show_dialog, Runnable runnable)
    {
        try
        {
            if(show_dialog) showProgressDialog("Cargando mesas", getActivity().getString(R.string.please_wait));

            Host host =  Host.read();
            if(host==null) { hideProgressDialog(); return; }

            BaseVolley baseVolley = new BaseVolley();

            String url = host.local_host + "/api/table/get/" + TableRepository.getOffset() + "/" + TableRepository.getLimit();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(),
                    response -> validateGetResponse(response, runnable),
                    volleyError -> {
                        hideProgressDialog();
                        VolleyErrorMsg.onErrorResponse(volleyError,true,false);
                    })
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError
                {
                    try
                    {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Accept", "application/json");
                        // Agregar session token para validación de single-session
                        String token = com.pelvitor.adgmimesero.utils.LoginManager.getSessionToken();
                        if (token != null && !token.isEmpty()) {
                            params.put("X-Session-Token", token);
                        }
                        return params;
                    }
                    catch (Exception e)
                    {
                        throw new AuthFailureError("Error while retrieving headers", e);
                    }
                }
            };

            baseVolley.addToQueue(jsonObjectRequest);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!",ex.getMessage());
        }
    }
    /**
     * Uses the same error rule as the count handler. A successful reply is parsed and stored off
     * the main thread.
     */
    static private void validateGetResponse(JSONObject response, Runnable runnable)
    {
        try
        {
            if(!response.has("error") || (response.has("error") && response.getBoolean("error")==true))
            {
                String message_title = "Error inesperado!";
                String message_body = "Ha ocurrido un error inesperado.";

                if(response.has("message"))
                {
                    message_title = "Datos inválidos!";
                    message_body = response.getString("message");
                }

                hideProgressDialog();

                ShowDialog.Error(message_title,message_body);
            }
            else
            {
                // Run in background thread
                Executors.newSingleThreadExecutor().execute(() -> {
                    try
                    {
                        // Offset zero marks the first page, so the stored tables are replaced.
                        // Later pages skip the delete and keep the earlier rows.
                        if(TableRepository.getOffset() == 0) Table.deleteAll();

                        // The delete has already run at this point, so a first-page reply without
                        // "data" leaves no stored tables, and the runnable is skipped.
                        if(!response.has("data") || response.isNull("data"))
                        {
                            hideProgressDialog();
                            return;
                        }

                        // Only fields marked with Gson's @Expose are read from each table object.
                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                        ArrayList<Table> tables = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<Table>>(){}.getType());

                        Table.write(tables);

                        // This code runs on the executor thread. The runnable is posted to the UI
                        // thread when an activity exists; otherwise it runs on the background
                        // thread.
                        if(runnable!=null)
                        {
                            Activity activity = getActivity();
                            if(activity != null) {
                                activity.runOnUiThread(runnable);
                            } else {
                                runnable.run();
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        // Parse or write errors reach the user only when an activity is available.
                        // Otherwise they are just logged.
                        ex.printStackTrace();
                        Activity activity = getActivity();
                        if(activity != null) {
                            activity.runOnUiThread(() -> {
                                hideProgressDialog();
                                ShowDialog.Error("Error inesperado!",ex.getMessage());
                            });
                        }
                    }
                });
            }
        }
        catch (Exception ex)
        {
            // Catches failures that happen before the executor starts, such as a malformed "error"
            // value.
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!",ex.getMessage());
        }
    }
}
