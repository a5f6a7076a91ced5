/*
 * Sends three prebill requests to the stored local host through Volley and reports each result in
 * a dialog. Each public method opens a progress dialog, reads Host (and Company for two of them),
 * builds a JSON request and queues it. The request headers carry the session token when one
 * exists. The matching private validator then hides the dialog and runs the caller's callback, or
 * shows the server's message. AskPrebill sends a GET with the table id in the path. PrintPrebill
 * and GetPrebillData post the same order and company body, but GetPrebillData deserializes the
 * returned data and passes it to PrintRepository, which takes over closing the dialog.
 */
package com.pelvitor.adgmimesero.api;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Company;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.models.PrebillData;
import com.pelvitor.adgmimesero.repositories.PrintRepository;
import com.pelvitor.adgmimesero.repositories.Repository;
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

import org.json.JSONObject;

public class PrebillApi extends Repository
{
    /**
     * The progress dialog opens before any check, so every early exit below must close it again;
     * success runs only after a valid server response.
     */
    public static void AskPrebill(int table_id,Runnable success) {
        try {

            showProgressDialog("Pidiendo precuenta", getActivity().getString(R.string.please_wait));
            Host host = Host.read();

            // Without a stored host there is no base URL, so the dialog closes and the method
            // returns with no request and no error dialog.
            if (host == null) { hideProgressDialog(); return; }

            BaseVolley baseVolley = new BaseVolley();
            // If local_host is H, table 12 yields H/api/table/prebill/12; the id travels in the
            // path, so the body stays an empty JSON object.
            String url = host.local_host + "/api/table/prebill/" + table_id;

            JSONObject data = new JSONObject();

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, data,
                    response -> validateAskPrebillResponse(response,success), error ->
            {
                // Network and HTTP failures never reach the validator, so the dialog has to be
                // hidden here before the error is reported.
                hideProgressDialog();
                VolleyErrorMsg.onErrorResponse(error, true, false);
            })
            {
                // Headers are built each time Volley asks for them; the session token is added
                // only when it is non-null and non-empty, otherwise the request goes without it.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError
                {
                    try
                    {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Accept", "application/json");

                        // Session Token
                        String sessionToken = LoginManager.getSessionToken();
                        if (sessionToken != null && !sessionToken.isEmpty()) {
                            params.put("X-Session-Token", sessionToken);
                        }

                        return params;
                    }
                    catch (Exception ex)
                    {
                        // getHeaders may only throw AuthFailureError, so any failure while reading
                        // the token is wrapped in that type.
                        throw new AuthFailureError("Error while retrieving headers", ex);
                    }
                }
            };
            // Queueing is asynchronous: the method returns at once and the dialog stays open until
            // one of the listeners runs.
            baseVolley.addToQueue(jsonObjectRequest);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!",ex.getMessage());
        }
    }

    /**
     * Success needs an "error" key whose boolean value is false; a missing key or true both lead
     * to the error dialog. Example: {"error":false} runs success, while {"message":"X"} shows X
     * under the invalid-data title.
     */
    private static void validateAskPrebillResponse(JSONObject response, Runnable success) {
        try {
            /** En caso de que no haya error en request*/
            if (response.has("error") && (response.has("error") == false || response.getBoolean("error") == false)) {
                hideProgressDialog();
                if(success != null){
                    success.run();
                }
            } else {
                // The title depends only on whether a message is present: with one, the server
                // text is shown; without one, a fixed generic text is used.
                String titulo=response.has("message") ? "Datos inv\u00e1lidos!" : "Error inesperado!";
                String mensage= response.has("message") ? response.getString("message") : "Ha ocurrido un error inesperado.";
                hideProgressDialog();
                ShowDialog.Error(titulo,mensage);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Reached when "error" cannot be read as a boolean or "message" cannot be read as a
            // string.
            ShowDialog.Error("Error inesperado!", ex.getMessage());
        }
    }


    /**
     * Needs both Host and Company; it posts the order id with the company codes, and success only
     * means the server answered with "error": false.
     */
    public static void PrintPrebill(int id_orden,Runnable success) {
        try {

            showProgressDialog("Pidiendo precuenta", getActivity().getString(R.string.please_wait));
            Host host = Host.read();
            Company company = Company.read();

            if (host == null || company == null) { hideProgressDialog(); return; }

            BaseVolley baseVolley = new BaseVolley();
            Map<String, String> params = new HashMap<>();
            // The body is built from a String map, so the order id travels as text, e.g. 45
            // becomes "45".
            params.put("id_orden",String.valueOf(id_orden));
            params.put("cia_codigo", company.cia_codigo);
            params.put("cia_rdatos", company.cia_rdatos);

            JSONObject data = new JSONObject(params);
            String url = host.local_host +  "/api/prebill/print";

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, data,
                    response -> validatePrintPrebillResponse(response,success), error ->
            {
                hideProgressDialog();
                VolleyErrorMsg.onErrorResponse(error, true, false);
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

                        // Session Token
                        String sessionToken = LoginManager.getSessionToken();
                        if (sessionToken != null && !sessionToken.isEmpty()) {
                            params.put("X-Session-Token", sessionToken);
                        }

                        return params;
                    }
                    catch (Exception ex)
                    {
                        throw new AuthFailureError("Error while retrieving headers", ex);
                    }
                }
            };
            baseVolley.addToQueue(jsonObjectRequest);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!",ex.getMessage());
        }
    }

    /**
     * Reads nothing from the response but "error" and "message"; success is called with the dialog
     * already closed.
     */
    private static void validatePrintPrebillResponse(JSONObject response, Runnable success) {
        try {
            /** En caso de que no haya error en request*/
            if (response.has("error") && (response.has("error") == false || response.getBoolean("error") == false)) {
                hideProgressDialog();
                if(success != null){
                    success.run();
                }
            } else {
                String titulo=response.has("message") ? "Datos inv\u00e1lidos!" : "Error inesperado!";
                String mensage= response.has("message") ? response.getString("message") : "Ha ocurrido un error inesperado.";
                hideProgressDialog();
                ShowDialog.Error(titulo,mensage);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());
        }
    }


    /**
     * Posts the same body as PrintPrebill to the data endpoint; on success the dialog stays open
     * until PrintRepository finishes, and onReady is handed over rather than run here.
     */
    public static void GetPrebillData(int id_orden, Runnable onReady) {
        try {
            showProgressDialog("Pidiendo precuenta", getActivity().getString(R.string.please_wait));

            Host host    = Host.read();
            Company company = Company.read();
            if (host == null || company == null) { hideProgressDialog(); return; }

            BaseVolley baseVolley = new BaseVolley();
            Map<String, String> params = new HashMap<>();
            params.put("id_orden", String.valueOf(id_orden));
            params.put("cia_codigo", company.cia_codigo);
            params.put("cia_rdatos", company.cia_rdatos);
            JSONObject data = new JSONObject(params);

            String url = host.local_host + "/api/prebill/data";

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, data,
                    response -> validateGetPrebillDataResponse(response, onReady),
                    error -> {
                        hideProgressDialog();
                        VolleyErrorMsg.onErrorResponse(error, true, false);
                    })
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    try {
                        Map<String, String> p = new HashMap<>();
                        p.put("Content-Type", "application/json");
                        p.put("Accept", "application/json");


                        // Session Token
                        String sessionToken = LoginManager.getSessionToken();
                        if (sessionToken != null && !sessionToken.isEmpty()) {
                            p.put("X-Session-Token", sessionToken);
                        }


                        return p;
                    } catch (Exception ex) {
                        throw new AuthFailureError("Error while retrieving headers", ex);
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
     * The test is written the other way round: a missing "error" key or a true value is a failure,
     * and only "error": false continues to the data.
     */
    private static void validateGetPrebillDataResponse(JSONObject response, Runnable onReady) {
        try {
            if (response.has("error") == false || response.getBoolean("error")) {
                String titulo  = response.has("message") ? "Datos inv\u00e1lidos!" : "Error inesperado!";
                String mensage = response.has("message") ? response.getString("message") : "Ha ocurrido un error inesperado.";
                hideProgressDialog();
                ShowDialog.Error(titulo, mensage);
                return;
            }

            // A success without a data object closes the dialog and returns without calling
            // onReady.
            if (response.has("data") == false || response.isNull("data")) {
                hideProgressDialog();
                return;
            }

            // Only fields marked with @Expose in PrebillData are filled from the JSON; the others
            // keep their defaults.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            PrebillData data = gson.fromJson(response.getJSONObject("data").toString(), PrebillData.class);

            if (data != null) {
                // Both onReady and hideProgressDialog are given to PrintRepository, so the dialog
                // remains open after this method returns.
                PrintRepository.PrintPrebill(
                        data,
                        onReady,
                        Repository::hideProgressDialog
                );
            }

        } catch (Exception ex) {
            // JSON access errors and Gson parse failures of the data object end here.
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());
        }
    }


}
