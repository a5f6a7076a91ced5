/*
 * Loads products from the stored local host into local storage one page at a time, with
 * ProductRepository holding a shared count and offset and Product doing the storage. There are two
 * flows of the same shape: a count request (GetCount or GetSearchCount) resets the offset to zero
 * and stores the total, and its callback can then request a page (Get or Search) using the
 * repository's current offset and limit. The page validators deserialize the returned array on a
 * new background thread, delete stored products first when the offset is zero, write the page, and
 * post success to the UI thread when an activity exists. The search variants add a category code
 * and can skip the progress dialog; none of these requests sends a session token.
 */
package com.pelvitor.adgmimesero.api;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Company;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.models.Product;
import com.pelvitor.adgmimesero.repositories.ProductRepository;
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

public class ProductApi extends Repository
{
    /**
     * Posts the criteria and the company data code to the count endpoint; success runs only after
     * ProductRepository holds the new total.
     */
    public static void GetCount(String criteria,Runnable success) {
        try {

            showProgressDialog("Cargando productos", getActivity().getString(R.string.please_wait));
            Host host = Host.read();
            Company company = Company.read();

            // Without Host or Company the dialog closes and neither a request nor a callback
            // happens.
            if (host == null || company == null) { hideProgressDialog(); return; }

            BaseVolley baseVolley = new BaseVolley();
            Map<String, String> params = new HashMap<>();
            params.put("criteria", criteria);
            params.put("cia_rdatos", company.cia_rdatos);

            JSONObject data = new JSONObject(params);
            String url = host.local_host + "/api/product/count";

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, data,
                    response -> validateGetCountResponse(response,success), error ->
            {
                hideProgressDialog();
                VolleyErrorMsg.onErrorResponse(error, true, false);
            })
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError
                {
                    // Only content-type and accept headers are sent here, unlike the prebill
                    // requests, which add a session token.
                    try
                    {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Accept", "application/json");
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
     * Success needs an "error" key equal to false. Example: {"error":false,"count":37} stores 37
     * and runs success with the dialog still open, so the next step must close it.
     */
    private static void validateGetCountResponse(JSONObject response, Runnable success) {
        try {
            /** En caso de que no haya error en request*/
            if (response.has("error") && (response.has("error") == false || response.getBoolean("error") == false)) {

                ProductRepository.setCount(0);
                // Both the count and the offset go back to zero before the count is read; the zero
                // offset makes the next page request start at the first item and clear stored
                // products.
                ProductRepository.setOffset(0);

                // A success with no count leaves the counter at zero, closes the dialog and skips
                // success.
                if (response.has("count") == false || response.isNull("count")) {
                    hideProgressDialog();
                    return;
                }

                // getInt throws for a value that is not numeric, which lands in the catch below
                // with the counter already reset to zero.
                ProductRepository.setCount(response.getInt("count"));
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
     * Offset and limit are read from ProductRepository when the call is made, and nothing in this
     * class advances the offset, so the caller must move it between pages. For example, offset 40
     * with limit 20 asks for the page that starts at item 40.
     */
    public static void Get(String criteria, Runnable success) {
        try {

            showProgressDialog("Cargando productos", getActivity().getString(R.string.please_wait));
            Host host = Host.read();
            Company company = Company.read();

            if (host == null || company == null) { hideProgressDialog(); return; }

            BaseVolley baseVolley = new BaseVolley();
            Map<String, String> params = new HashMap<>();
            // Numbers travel as strings because the body is built from a String map, e.g. offset
            // 20 becomes "20".
            params.put("offset", String.valueOf(ProductRepository.getOffset()));
            params.put("limit", String.valueOf(ProductRepository.getLimit()));
            params.put("criteria", criteria);
            params.put("cia_rdatos", company.cia_rdatos);
            JSONObject data = new JSONObject(params);
            String url = host.local_host + "/api/product/all";

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, data,
                    response -> validateGetResponse(response,success), error ->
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
     * On success, parsing and storage move to a background thread and this handler returns at
     * once; the dialog stays open until the callback or an error closes it.
     */
    private static void validateGetResponse(JSONObject response, Runnable success) {
        try {
            /** En caso de que no haya error en request*/
            if (response.has("error") && (response.has("error") == false || response.getBoolean("error") == false)) {
                // Los productos se guardan en un hilo de background
                Executors.newSingleThreadExecutor().execute(() -> {
                    try {
                        // An offset of zero marks a fresh listing: products already stored are
                        // deleted before the first page is written, and later pages are added to
                        // them.
                        if (ProductRepository.getOffset() == 0) {
                            Product.deleteAll();
                        }

                        // The delete has already run, so at offset zero a success without data
                        // leaves no stored products.
                        if (response.has("data") == false || response.isNull("data")) {
                            hideProgressDialog();
                            return;
                        }

                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                        // The TypeToken keeps the element type so that Gson builds Product
                        // objects; only fields marked with @Expose are filled.
                        ArrayList<Product> data = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<Product>>() {
                        }.getType());
                        Product.write(data);
                        // When an activity exists, success is posted to the UI thread; otherwise
                        // it runs on this background thread, so the callback must handle either
                        // thread.
                        if(success != null){
                            if(getActivity() != null){
                                getActivity().runOnUiThread(success);
                            } else {
                                success.run();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // With no activity the exception is only printed, and the dialog and error
                        // display are skipped.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                hideProgressDialog();
                                ShowDialog.Error("Error inesperado!", ex.getMessage());
                            });
                        }
                    }
                });
            } else {
                // The error branch runs on the response thread, before any background work starts;
                // the title depends on whether a message was sent.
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
     * Works like GetCount but also sends the category code. When showDialog is false no dialog is
     * opened, although the exit and error paths still call hideProgressDialog.
     */
    public static void GetSearchCount(boolean showDialog, String criteria, String category_code, Runnable success) {
        try {

            // Passing false also skips the getActivity() call needed for the dialog text.
            if(showDialog){
                showProgressDialog("Cargando productos", getActivity().getString(R.string.please_wait));
            }
            Host host = Host.read();
            Company company = Company.read();

            if (host == null || company == null) { hideProgressDialog(); return; }

            BaseVolley baseVolley = new BaseVolley();
            Map<String, String> params = new HashMap<>();
            // The category code goes under the key depa_codigo exactly as given.
            params.put("depa_codigo",category_code);
            params.put("criteria", criteria);
            params.put("cia_rdatos", company.cia_rdatos);

            JSONObject data = new JSONObject(params);
            String url = host.local_host + "/api/product/search/count";

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, data,
                    response -> validateGetSearchCountResponse(response, success), error ->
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
     * Resets and fills the same counter and offset as validateGetResponse's count flow, so search
     * and plain listings share one pager state.
     */
    private static void validateGetSearchCountResponse(JSONObject response, Runnable success) {
        try {
            /** En caso de que no haya error en request*/
            if (response.has("error") && (response.has("error") == false || response.getBoolean("error") == false)) {

                ProductRepository.setCount(0);
                ProductRepository.setOffset(0);

                if (response.has("count") == false || response.isNull("count")) {
                    hideProgressDialog();
                    return;
                }

                ProductRepository.setCount(response.getInt("count"));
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
     * Fetches a page filtered by category and criteria with the shared offset and limit. Its
     * results go into the same Product storage as plain listings, so a search at offset zero
     * replaces whatever Get stored.
     */
    public static void Search(boolean showDialog,String criteria, String category_code,Runnable success) {
        try {

            if(showDialog){
                showProgressDialog("Cargando productos", getActivity().getString(R.string.please_wait));
            }
            Host host = Host.read();
            Company company = Company.read();

            if (host == null || company == null) { hideProgressDialog(); return; }

            BaseVolley baseVolley = new BaseVolley();
            Map<String, String> params = new HashMap<>();
            params.put("depa_codigo",category_code);
            // The offset must already have been reset by GetSearchCount or moved on by the caller;
            // this method only reads it.
            params.put("offset", String.valueOf(ProductRepository.getOffset()));
            params.put("limit", String.valueOf(ProductRepository.getLimit()));
            params.put("criteria", criteria);
            params.put("cia_rdatos", company.cia_rdatos);
            JSONObject data = new JSONObject(params);
            // The filtered page comes from the search endpoint, while the count comes from
            // /api/product/search/count.
            String url = host.local_host + "/api/product/search";

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, data,
                    response -> validateSearchResponse(response,success), error ->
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
     * Handles search pages exactly as validateGetResponse handles listing pages: it clears storage
     * at offset zero, writes the page in the background and sends success to the UI thread when it
     * can.
     */
    private static void validateSearchResponse(JSONObject response, Runnable success) {
        try {
            /** En caso de que no haya error en request*/
            if (response.has("error") && (response.has("error") == false || response.getBoolean("error") == false)) {
                // Los productos se guardan en un hilo de background
                Executors.newSingleThreadExecutor().execute(() -> {
                    try {
                        // Offset zero after GetSearchCount means the old product set, searched or
                        // not, is deleted before this page is stored.
                        if (ProductRepository.getOffset() == 0) {
                            Product.deleteAll();
                        }

                        // An empty result at offset zero leaves local storage empty and skips
                        // success.
                        if (response.has("data") == false || response.isNull("data")) {
                            hideProgressDialog();
                            return;
                        }

                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                        ArrayList<Product> data = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<Product>>() {
                        }.getType());
                        // Each page is written as soon as it is parsed; the offset is not changed
                        // here, so the next page must come from a caller that moves it.
                        Product.write(data);
                        if(success != null){
                            if(getActivity() != null){
                                getActivity().runOnUiThread(success);
                            } else {
                                success.run();
                            }
                        }
                    } catch (Exception ex) {
                        // A failure while storing is printed, and when an activity exists the
                        // dialog is closed and the message shown on the UI thread.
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
                String titulo=response.has("message") ? "Datos inv\u00e1lidos!" : "Error inesperado!";
                String mensage= response.has("message") ? response.getString("message") : "Ha ocurrido un error inesperado.";
                hideProgressDialog();
                ShowDialog.Error(titulo,mensage);
            }
        } catch (Exception ex) {
            // Reached only by failures before the hand-off to the background thread, such as
            // reading "error" or "message".
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());
        }
    }
}
