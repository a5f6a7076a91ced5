/*
 * Asks the server to print the comanda, the kitchen order ticket, for one order. PrintComanda
 * always shows a progress dialog, reads the saved Host and Company and POSTs a JSON body naming
 * the order and the company. The reply goes to validatePrintComandaResponse, which uses the same
 * "error" and "message" rule as the other API classes and runs the callback only when the server
 * reports no error.
 */
package com.pelvitor.adgmimesero.api;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Company;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.utils.ShowDialog;
import com.pelvitor.adgmimesero.volley.BaseVolley;
import com.pelvitor.adgmimesero.volley.VolleyErrorMsg;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ComandaApi extends Repository {
    /**
     * Request printing of the comanda of an order
     *
     * @param id_orden: Order id
     * @param runnable: Extra actions
     */
    public static void PrintComanda(int id_orden, int print_all, Runnable runnable) {
        try {
            // Unlike the sync calls there is no dialog flag, so the progress dialog is always
            // shown and needs an activity.
            showProgressDialog("Imprimiendo comanda", getActivity().getString(R.string.please_wait));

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

            // Every value is sent as a string: id_orden 15 and print_all 1 become {"id_orden":
            // "15", "print_all": "1", ...} in the body.
            Map<String, String> post_param = new HashMap<>();
            post_param.put("id_orden", String.valueOf(id_orden));
            post_param.put("cia_codigo", company.cia_codigo);
            post_param.put("cia_rdatos", company.cia_rdatos);
            post_param.put("print_all", String.valueOf(print_all));

            JSONObject parameters = new JSONObject(post_param);

            String url = host.local_host + "/api/comanda/print";

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                parameters,
                response -> validatePrintComandaResponse(response, runnable),
                error -> {
                    hideProgressDialog();
                    VolleyErrorMsg.onErrorResponse(error, true, false);
                }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    try {
                        // Headers come from Repository.getStandardHeaders, not from a map built
                        // here.
                        return Repository.getStandardHeaders();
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
     * A missing "error" key or "error": true shows a dialog. It says "Datos inválidos!" with the
     * server message when there is one, and "Error inesperado!" with the generic text when there
     * isn't.
     */
    private static void validatePrintComandaResponse(JSONObject response, Runnable runnable) {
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

            // The dialog is hidden before the callback, so the callback can open a dialog of its
            // own.
            hideProgressDialog();

            if (runnable != null) {
                runnable.run();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            ShowDialog.Error("Error inesperado!", exception.getMessage());
        }
    }
}
