/*
 * Signs a waiter in and out against the configured host. Login posts the waiter's exposed fields
 * together with device id, device name and a force flag. The reply can lead to one of three
 * outcomes: a prompt to take over a session held on another device, which calls Login again with
 * force set; a server error dialog; or success. On success the stored waiter and company are
 * replaced, the session token is saved and the callback runs. Logout posts the stored token and
 * cam_cod, and it runs its callback whether the request succeeds, fails or cannot be built.
 */
package com.pelvitor.adgmimesero.api;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Company;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.models.Waiter;
import com.pelvitor.adgmimesero.repositories.Repository;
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

public class WaiterApi extends Repository
{
    /**
     * Normal login that does not ask the server to replace an existing session.
     */
    public static void Login(Waiter waiter, Runnable runnable)
    {
        Login(waiter, false, runnable);
    }

    /**
     * Always shows the progress dialog. With no host configured, it hides the dialog and returns
     * without running the callback.
     */
    public static void Login(Waiter waiter, boolean forceLogin, Runnable runnable)
    {
        try
        {
            showProgressDialog("Iniciando sesión", getActivity().getString(R.string.please_wait));

            Host host =  Host.read();
            if(host==null) { hideProgressDialog(); return; }

            BaseVolley baseVolley = new BaseVolley();

            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            // Serializing through Gson keeps only @Expose fields in the body. The device keys and
            // the force flag are added afterwards.
            String json = gson.toJson(waiter);
            JSONObject parameters = new JSONObject(json);
            parameters.put("device_id", getDeviceId());
            parameters.put("device_name", getDeviceName());
            parameters.put("force_login", forceLogin);

            String url = host.local_host + "/api/waiter/login";
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, parameters,
                    response -> validateLoginResponse(response, waiter, runnable),
                    volleyError -> {
                        hideProgressDialog();
                        VolleyErrorMsg.onErrorResponse(volleyError,true,false);
                    })
            {
                // No session token header is sent here, unlike the table and logout requests,
                // because login is what issues the token.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError
                {
                    try
                    {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Accept", "application/json");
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
     * The session-conflict code is checked before the error flag, so that reply always leads to
     * the takeover prompt.
     */
    static private void validateLoginResponse(JSONObject response, Waiter requestWaiter, Runnable runnable)
    {
        try
        {
            // Check for session conflict
            if(response.has("code") && "SESSION_CONFLICT".equals(response.getString("code")))
            {
                hideProgressDialog();
                String activeDevice = response.optString("active_device", "otro dispositivo");
                String msg = "Ya tienes una sesión abierta en:\n\n\"" + activeDevice + "\"\n\n¿Deseas cerrarla y continuar en este dispositivo?";
                // Answering yes repeats the same login with forceLogin true, reusing the waiter
                // and the callback. Answering no leaves the user signed out.
                ShowDialog.YesNo("Sesión Activa", msg, () -> Login(requestWaiter, true, runnable));
                return;
            }

            // Unlike the table handlers, a reply without an "error" key counts as success here.
            if(response.has("error") && response.getBoolean("error")==true)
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
                // Stored waiter and company are cleared before the payload is read. A success
                // reply without a waiter therefore leaves neither one stored.
                Waiter.deleteAll();
                Company.deleteAll();

                // Save session token
                String sessionToken = response.optString("session_token", "");
                if(!sessionToken.isEmpty()) {
                    com.pelvitor.adgmimesero.utils.LoginManager.setSessionToken(sessionToken);
                }

                if(!response.has("waiter") || response.isNull("waiter"))
                {
                    hideProgressDialog();
                    return;
                }

                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                Waiter waiter = gson.fromJson(response.getJSONObject("waiter").toString(), Waiter.class);

                // Store session token with waiter
                waiter.session_token = sessionToken;

                Waiter.write(waiter);

                // Company is optional. When it is missing, the company deleted above stays absent.
                if(response.has("company") && !response.isNull("company")) {
                    Company company = gson.fromJson(response.getJSONObject("company").toString(), Company.class);
                    Company.write(company);
                }

                hideProgressDialog();

                // The dialog is hidden before the callback, so the callback starts with no
                // progress dialog showing.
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
     * Shows no progress dialog. Every path, including a missing host and a failed request, ends by
     * running onComplete once.
     */
    public static void Logout(Runnable onComplete)
    {
        try
        {
            Host host = Host.read();
            if(host == null) {
                if(onComplete != null) onComplete.run();
                return;
            }

            String token = com.pelvitor.adgmimesero.utils.LoginManager.getSessionToken();
            Waiter waiter = Waiter.read();

            BaseVolley baseVolley = new BaseVolley();
            String url = host.local_host + "/api/waiter/logout";

            JSONObject parameters = new JSONObject();
            // Token and cam_cod are each sent only when present, so the body may be an empty JSON
            // object.
            if(token != null && !token.isEmpty()) {
                parameters.put("session_token", token);
            }
            if(waiter != null && waiter.cam_cod != null) {
                parameters.put("cam_cod", waiter.cam_cod);
            }

            // The response content is ignored; any reply simply completes the logout.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, parameters,
                    response -> {
                        if(onComplete != null) onComplete.run();
                    },
                    volleyError -> {
                        // Run onComplete even if the logout request fails
                        if(onComplete != null) onComplete.run();
                    })
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError
                {
                    try
                    {
                        // Uses the shared Repository headers instead of the inline header map used
                        // by the other requests.
                        return Repository.getStandardHeaders();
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
            // Even if building the request fails, the callback still runs so the caller can finish
            // signing out.
            if(onComplete != null) onComplete.run();
        }
    }
}
