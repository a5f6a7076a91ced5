/*
 * Sends order operations (fetch, update, create, transfer, merge, cancel, split and totals) to the
 * server address held by Host as Volley JSON POST requests, then acts on the JSON reply. Most
 * public methods follow the same path. Each shows a progress dialog, reads Host (and Company where
 * needed), builds the body and queues the request. The reply then goes to a private validate
 * method, which either shows an error dialog or hides the dialog and runs the caller's Runnable.
 * GetById and Create also rewrite the local Order, OrderDetail and OrderGuest records on a new
 * background thread before continuing. GetTotals shows no dialog and reports through an
 * OnTotalsCallback instead.
 */
package com.pelvitor.adgmimesero.api;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Company;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.models.MergeOrder;
import com.pelvitor.adgmimesero.models.Order;
import com.pelvitor.adgmimesero.models.OrderDetail;
import com.pelvitor.adgmimesero.models.OrderGuest;
import com.pelvitor.adgmimesero.models.OrderTotals;
import com.pelvitor.adgmimesero.repositories.DashboardRepository;
import com.pelvitor.adgmimesero.repositories.OrderRepository;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.split_order.SplitOrder;
import com.pelvitor.adgmimesero.utils.LoginManager;
import com.pelvitor.adgmimesero.utils.ShowDialog;
import com.pelvitor.adgmimesero.volley.BaseVolley;
import com.pelvitor.adgmimesero.volley.VolleyErrorMsg;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * All members are static. The dialog helpers and getActivity come from Repository. Every method
 * except GetTotals calls getActivity().getString before any other step, so a null activity throws
 * there and lands in that method's outer catch before any request is queued.
 */
public class OrderApi extends Repository {

    /**
     * Downloads one order by id and replaces its local copy; runnable runs only after the local
     * write completes. The id goes in the URL path and the company fields go in the body, e.g.
     * order_id 42 posts to local_host + "/api/order/get/42".
     */
    public static void
    GetById(
        int order_id,
        Runnable runnable
    )
    {

        try {

            // The dialog is shown first, so each later exit path that ends the operation calls
            // hideProgressDialog, including the early return at the null check below.
            showProgressDialog("Sincronizando",
                getActivity().getString(R.string.please_wait)
            );

            // Both records are required. If either is missing, the method stops after hiding the
            // dialog: no request is queued and runnable never runs.
            Host host = Host.read();
            Company company = Company.read();

            if (host == null || company == null) { hideProgressDialog(); return; }

            BaseVolley baseVolley = new BaseVolley();
            // A JSONObject built from this map sends each value as a JSON string.
            Map<String, String> params = new HashMap<>();

            params.put("cia_codigo", company.cia_codigo);
            params.put("cia_rdatos", company.cia_rdatos);

            JSONObject parameters = new JSONObject(params);
            String url = host.local_host + "/api/order/get/" + order_id;

            // Volley delivers both listeners on the main thread, so the success handler may show
            // dialogs directly. The error listener hides the dialog before VolleyErrorMsg reports
            // the failure.
            JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(
                    Request.Method.POST, url, parameters,
                    (JSONObject response) -> validateGetByIdResponse(response, runnable),
                    (VolleyError error) -> {
                        hideProgressDialog();
                        VolleyErrorMsg.onErrorResponse(error, true, false);
                    }
                ){
                    // getHeaders may only throw AuthFailureError, so any exception while reading
                    // the session token is wrapped in it. X-Session-Token is added only when the
                    // token is non-null and non-empty. Every request below except GetTotals
                    // repeats this same header block.
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        try {

                            Map<String,String> params = new HashMap<>();

                            params.put("Content-Type", "application/json");
                            params.put("Accept", "application/json");

                            String sessionToken = LoginManager.getSessionToken();

                            if (sessionToken != null && !sessionToken.isEmpty())
                                params.put("X-Session-Token", sessionToken);

                            return params;

                        }catch (Exception ex){
                            throw new AuthFailureError("Error while retrieving headers", ex);
                        }

                    }
                };

            baseVolley.addToQueue(jsonObjectRequest, 25000, 0);

        }catch (Exception ex) {

            // Reached for failures before the request is queued, such as a null activity or a JSON
            // error while building the body; the request is then never sent.
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());

        }

    }

    /**
     * Checks the server reply and, when it carries an order under "data", rewrites that order in
     * local storage off the main thread before running runnable.
     */
    private static void
    validateGetByIdResponse(
            JSONObject response,
        Runnable runnable
    ) {

        try {

            // Continues only when "error" exists and is false. A reply without the key counts as a
            // failure, and a non-boolean value makes getBoolean throw into the outer catch. E.g.
            // {"error":false,"data":{...}} passes, while {"message":"x"} shows "x" under the first
            // title.
            if (!response.has("error") || (response.has("error") && response.getBoolean("error"))) {

                // The title depends only on whether "message" is present, not on its content.
                String title = (response.has("message")) ? "Datos inválidos!" : "Error inesperado!";
                String message = (response.has("message")) ? response.getString("message") : "Ha ocurrido un error inesperado.";

                hideProgressDialog();
                ShowDialog.Error(title, message);

                return;

            }

            // An accepted reply with no data ends here with the dialog hidden and runnable not
            // run.
            if (!response.has("data") || response.isNull("data")) {
                hideProgressDialog();
                return;
            }

            // Database work runs on a new single-thread executor so it stays off the main thread
            // where Volley delivered the reply.
            Executors.newSingleThreadExecutor().execute(() -> {

                try {

                    // Only fields marked @Expose on Order are read from the JSON.
                    Gson gson =
                        new GsonBuilder()
                            .excludeFieldsWithoutExposeAnnotation()
                            .create();

                    Order order = gson.fromJson(response.getJSONObject("data").toString(), Order.class);

                    // Clears existing rows for this id before the write. OrderDetail uses
                    // deleteConfirmed here, whereas Create uses deleteByOrder.
                    Order.delete(order.id_orden);
                    OrderDetail.deleteConfirmed(order.id_orden);
                    OrderGuest.delete(order.id_orden);

                    Order.write(order);

                    // The dialog and callback are posted back to the UI thread when an activity
                    // exists; otherwise they run directly on this worker thread.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            hideProgressDialog();
                            if (runnable != null) runnable.run();
                        });
                    } else {
                        hideProgressDialog();
                        if (runnable != null) runnable.run();
                    }

                }catch (Exception ex) {

                    ex.printStackTrace();

                    // An error dialog is shown only when an activity exists; otherwise the failure
                    // is only printed and runnable does not run.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            hideProgressDialog();
                            ShowDialog.Error("Error inesperado!", ex.getMessage());
                        });
                    }

                }

            });

        }catch (Exception ex) {
            // Covers exceptions thrown while reading the reply on the main thread, such as
            // getBoolean on a non-boolean "error" or getString on a non-string "message".
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());
        }

    }

    public static void
    Update(
            Order order,
        Runnable runnable
    ) {

        try {

            showProgressDialog("Actualizando pedido",
                    getActivity().getString(R.string.please_wait)
            );

            Host host = Host.read();
            Company company = Company.read();

            // Requires both Host and Company; a missing one ends the call after hiding the dialog.
            if (host == null || company == null) { hideProgressDialog(); return; }

            BaseVolley baseVolley = new BaseVolley();

            Gson gson =
                new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();

            // The Gson string is parsed again into a JSONObject so extra keys can be put beside
            // the order's fields. A put with a key that already exists replaces the serialized
            // value.
            String jsonString = gson.toJson(order);

            JSONObject parameters = new JSONObject(jsonString);

            parameters.put("cia_codigo", company.cia_codigo);
            parameters.put("cia_rdatos", company.cia_rdatos);

            String url = host.local_host + "/api/order/update";

            // order.id_orden is read when the reply arrives and passed on so the draft cleanup
            // targets this order.
            JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(
                    Request.Method.POST, url, parameters,
                    (JSONObject response) -> validateUpdateResponse(response, order.id_orden, runnable),
                    (VolleyError error) -> {
                        hideProgressDialog();
                        VolleyErrorMsg.onErrorResponse(error, true, false);
                    }
                ){
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        try {

                            Map<String,String> params = new HashMap<>();

                            params.put("Content-Type", "application/json");
                            params.put("Accept", "application/json");

                            String sessionToken = LoginManager.getSessionToken();

                            if (sessionToken != null && !sessionToken.isEmpty())
                                params.put("X-Session-Token", sessionToken);

                            return params;

                        }catch (Exception ex){
                            throw new AuthFailureError("Error while retrieving headers", ex);
                        }

                    }
                };

            baseVolley.addToQueue(jsonObjectRequest, 25000, 0);

        }catch (Exception ex) {

            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());

        }

    }

    private static void
    validateUpdateResponse(
        JSONObject response,
        int orderId,
        Runnable runnable
    ) {

        try {

            // Same acceptance rule as validateGetByIdResponse: only an explicit false "error"
            // continues.
            if (!response.has("error") || (response.has("error") && response.getBoolean("error"))) {

                String title = (response.has("message")) ? "Datos inválidos!" : "Error inesperado!";
                String message = (response.has("message")) ? response.getString("message") : "Ha ocurrido un error inesperado.";

                hideProgressDialog();
                ShowDialog.Error(title, message);

                return;

            }

            //Elimina los detalles en borrador de la base local
            Executors.newSingleThreadExecutor().execute(() -> {

                // A failure while deleting drafts is only printed and does not affect the success
                // path below.
                try {
                    OrderDetail.deleteDrafts(orderId);
                }catch (Exception ex) {
                    ex.printStackTrace();
                }

            });

            // Runs right after the cleanup is submitted, without waiting for it, so runnable may
            // run before the draft rows are gone.
            hideProgressDialog();

            if (runnable != null) {
                runnable.run();
            }

        }catch (Exception ex) {
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());
        }

    }

    public static void
    Create(
            Order order,
        Runnable runnable
    ) {

        try {

            showProgressDialog("Creando pedido",
                    getActivity().getString(R.string.please_wait)
            );

            Host host = Host.read();

            if (host == null) { hideProgressDialog(); return; }

            BaseVolley baseVolley = new BaseVolley();

            Gson gson =
                new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();

            String jsonString = gson.toJson(order);

            JSONObject parameters = new JSONObject(jsonString);

            String url = host.local_host + "/api/order/create";

            // The reply goes to validateCreateResponse, which expects the created order under
            // "order" rather than "data".
            JsonObjectRequest jsonObjectRequest =
                    new JsonObjectRequest(
                            Request.Method.POST, url, parameters,
                            (JSONObject response) -> validateCreateResponse(response, runnable),
                            (VolleyError error) -> {
                                hideProgressDialog();
                                VolleyErrorMsg.onErrorResponse(error, true, false);
                            }
                    ){
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {

                            try {

                                Map<String,String> params = new HashMap<>();

                                params.put("Content-Type", "application/json");
                                params.put("Accept", "application/json");

                                String sessionToken = LoginManager.getSessionToken();

                                if (sessionToken != null && !sessionToken.isEmpty())
                                    params.put("X-Session-Token", sessionToken);

                                return params;

                            }catch (Exception ex){
                                throw new AuthFailureError("Error while retrieving headers", ex);
                            }

                        }
                    };

            baseVolley.addToQueue(jsonObjectRequest, 25000, 0);

        }catch (Exception ex) {

            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());

        }

    }

    private static void
    validateCreateResponse(
        JSONObject response,
        Runnable runnable
    ) {

        try {

            if (!response.has("error") || (response.has("error") && response.getBoolean("error"))) {

                String title = (response.has("message")) ? "Datos inválidos!" : "Error inesperado!";
                String message = (response.has("message")) ? response.getString("message") : "Ha ocurrido un error inesperado.";

                hideProgressDialog();
                ShowDialog.Error(title, message);

                return;

            }

            // A reply without "order" ends here with the dialog hidden and runnable not run.
            if (!response.has("order") || response.isNull("order")) {
                hideProgressDialog();
                return;
            }

            Executors.newSingleThreadExecutor().execute(() -> {

                try {

                    Gson gson =
                        new GsonBuilder()
                            .excludeFieldsWithoutExposeAnnotation()
                            .create();

                    // The id_orden from the reply keys every delete and the write below, so the
                    // local copy uses the server's id, not the one in the order that was sent.
                    Order order = gson.fromJson(response.getJSONObject("order").toString(), Order.class);

                    // Clears all detail rows for the order through deleteByOrder, then its guests,
                    // before writing the new header.
                    Order.delete(order.id_orden);
                    OrderDetail.deleteByOrder(order.id_orden);
                    OrderGuest.delete(order.id_orden);

                    Order.write(order);

                    // Hands runnable to OrderRepository.GetFromDatabase instead of running it
                    // here. This method does not hide the dialog on this success path, and the
                    // call runs on the worker thread.
                    OrderRepository.GetFromDatabase(order.id_orden, runnable);

                }catch (Exception ex) {

                    ex.printStackTrace();

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            hideProgressDialog();
                            ShowDialog.Error("Error inesperado!", ex.getMessage());
                        });
                    }

                }

            });

        }catch (Exception ex) {
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());
        }

    }

    /**
     * Asks the server to move an account from one table to another. Both ids are sent as strings,
     * e.g. 3 and 7 become "3" and "7". No local records are touched here.
     */
    public static void
    Transfer(
            int table_origin_id,
            int table_destiny_id,
        Runnable runnable
    ) {

        try {

            showProgressDialog("Transfiriendo cuenta",
                    getActivity().getString(R.string.please_wait)
            );

            Host host = Host.read();

            // Only Host is checked; Company is not read for this request.
            if (host == null) { hideProgressDialog(); return; }

            BaseVolley baseVolley = new BaseVolley();
            Map<String, String> params = new HashMap<>();

            params.put("table_origin_id", String.valueOf(table_origin_id));
            params.put("table_destiny_id", String.valueOf(table_destiny_id));

            JSONObject parameters = new JSONObject(params);
            String url = host.local_host + "/api/order/transfer";

            JsonObjectRequest jsonObjectRequest =
                    new JsonObjectRequest(
                            Request.Method.POST, url, parameters,
                            (JSONObject response) -> validateTransferResponse(response, runnable),
                            (VolleyError error) -> {
                                hideProgressDialog();
                                VolleyErrorMsg.onErrorResponse(error, true, false);
                            }
                    ){
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {

                            try {

                                Map<String,String> params = new HashMap<>();

                                params.put("Content-Type", "application/json");
                                params.put("Accept", "application/json");

                                String sessionToken = LoginManager.getSessionToken();

                                if (sessionToken != null && !sessionToken.isEmpty())
                                    params.put("X-Session-Token", sessionToken);

                                return params;

                            }catch (Exception ex){
                                throw new AuthFailureError("Error while retrieving headers", ex);
                            }

                        }
                    };

            baseVolley.addToQueue(jsonObjectRequest, 25000, 0);

        }catch (Exception ex) {

            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());

        }

    }

    /**
     * Handles an acknowledgment only. On an accepted reply it hides the dialog and runs runnable,
     * reading nothing else from the reply.
     */
    private static void
    validateTransferResponse(
        JSONObject response,
        Runnable runnable
    ) {

        try {

            if (!response.has("error") || (response.has("error") && response.getBoolean("error"))) {

                String title = (response.has("message")) ? "Datos inválidos!" : "Error inesperado!";
                String message = (response.has("message")) ? response.getString("message") : "Ha ocurrido un error inesperado.";

                hideProgressDialog();
                ShowDialog.Error(title, message);

                return;

            }

            hideProgressDialog();

            if (runnable != null) {
                runnable.run();
            }

        }catch (Exception ex) {
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());
        }

    }

    public static void
    Merge(
            MergeOrder mergeOrder,
        Runnable runnable
    ) {

        try {

            showProgressDialog("Unificando mesas",
                    getActivity().getString(R.string.please_wait)
            );

            Host host = Host.read();

            if (host == null) { hideProgressDialog(); return; }

            BaseVolley baseVolley = new BaseVolley();

            Gson gson =
                new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();

            String jsonString = gson.toJson(mergeOrder);

            JSONObject parameters = new JSONObject(jsonString);

            String url = host.local_host + "/api/order/merge";

            JsonObjectRequest jsonObjectRequest =
                    new JsonObjectRequest(
                            Request.Method.POST, url, parameters,
                            (JSONObject response) -> validateMergeResponse(response, runnable),
                            (VolleyError error) -> {
                                hideProgressDialog();
                                VolleyErrorMsg.onErrorResponse(error, true, false);
                            }
                    ){
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {

                            try {

                                Map<String,String> params = new HashMap<>();

                                params.put("Content-Type", "application/json");
                                params.put("Accept", "application/json");

                                String sessionToken = LoginManager.getSessionToken();

                                if (sessionToken != null && !sessionToken.isEmpty())
                                    params.put("X-Session-Token", sessionToken);

                                return params;

                            }catch (Exception ex){
                                throw new AuthFailureError("Error while retrieving headers", ex);
                            }

                        }
                    };

            baseVolley.addToQueue(jsonObjectRequest, 25000, 0);

        }catch (Exception ex) {

            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());

        }

    }

    /**
     * Same flow as validateTransferResponse: an error dialog on failure, otherwise the dialog is
     * hidden and then runnable runs.
     */
    private static void
    validateMergeResponse(
        JSONObject response,
        Runnable runnable
    ) {

        try {

            if (!response.has("error") || (response.has("error") && response.getBoolean("error"))) {

                String title = (response.has("message")) ? "Datos inválidos!" : "Error inesperado!";
                String message = (response.has("message")) ? response.getString("message") : "Ha ocurrido un error inesperado.";

                hideProgressDialog();
                ShowDialog.Error(title, message);

                return;

            }

            hideProgressDialog();

            if (runnable != null) {
                runnable.run();
            }

        }catch (Exception ex) {
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());
        }

    }

    /**
     * Requests cancellation of one order, sending order_id as a string. When the server refuses,
     * the reply handler also refreshes and opens the dashboard.
     */
    public static void
    Cancel(
            int order_id,
            Runnable runnable
    ) {

        try {

            showProgressDialog("Cancelando cuenta",
                    getActivity().getString(R.string.please_wait)
            );

            Host host = Host.read();

            if (host == null) { hideProgressDialog(); return; }

            BaseVolley baseVolley = new BaseVolley();
            Map<String, String> params = new HashMap<>();

            params.put("order_id", String.valueOf(order_id));

            JSONObject parameters = new JSONObject(params);
            String url = host.local_host + "/api/order/cancel";

            JsonObjectRequest jsonObjectRequest =
                    new JsonObjectRequest(
                            Request.Method.POST, url, parameters,
                            (JSONObject response) -> validateCancelResponse(response, runnable),
                            (VolleyError error) -> {
                                hideProgressDialog();
                                VolleyErrorMsg.onErrorResponse(error, true, false);
                            }
                    ){
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {

                            try {

                                Map<String,String> params = new HashMap<>();

                                params.put("Content-Type", "application/json");
                                params.put("Accept", "application/json");

                                String sessionToken = LoginManager.getSessionToken();

                                if (sessionToken != null && !sessionToken.isEmpty())
                                    params.put("X-Session-Token", sessionToken);

                                return params;

                            }catch (Exception ex){
                                throw new AuthFailureError("Error while retrieving headers", ex);
                            }

                        }
                    };

            baseVolley.addToQueue(jsonObjectRequest, 25000, 0);

        }catch (Exception ex) {

            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());

        }

    }

    /**
     * On refusal, shows the error under its own title, refreshes dashboard data through
     * DashboardRepository and switches to the dashboard on the UI thread. runnable runs only on
     * success.
     */
    private static void
    validateCancelResponse(
            JSONObject response,
            Runnable runnable
    ) {

        try {

            if (!response.has("error") || (response.has("error") && response.getBoolean("error"))) {

                String title = (response.has("message")) ? "Cancelación no permitida" : "Error inesperado!";
                String message = (response.has("message")) ? response.getString("message") : "Ha ocurrido un error inesperado.";

                hideProgressDialog();
                ShowDialog.Error(title, message);

                // Called with null, so no completion callback is passed for the refresh; true is
                // passed through as is.
                DashboardRepository.GetDataFromApi(true, null);

                // Regresar al dashboard en caso de error
                if (getActivity() != null) {
                    // Skipped when no activity is available, although the refresh above has
                    // already been started.
                    getActivity().runOnUiThread(OrderRepository::goToDashboard);
                }

                return;

            }

            // The success path only hides the dialog and runs runnable; there is no dashboard
            // refresh or navigation here.
            hideProgressDialog();

            if (runnable != null) {
                runnable.run();
            }

        }catch (Exception ex) {
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());
        }

    }

    /**
     * Callback para respuesta de totales
     */
    public interface OnTotalsCallback {
        /**
         * Receives the parsed totals; called only when an accepted reply carries non-null "data".
         */
        void onResponse(OrderTotals totals);
        /**
         * The default does nothing, so callers may implement only onResponse, in which case error
         * text is discarded.
         */
        default void onError(String error) {}
    }

    /**
     * Obtiene los totales calculados de un pedido desde la API.
     * Este método NO usa progress dialog.
     *
     * @param order_id ID de la orden
     * @param callback Callback con los totales calculados
     */
    public static void
    GetTotals(
            int order_id,
            OnTotalsCallback callback
    ) {

        try {

            // Missing Host or Company returns without calling either callback method.
            Host host = Host.read();
            Company company = Company.read();

            if (host == null || company == null) { return; }

            BaseVolley baseVolley = new BaseVolley();
            Map<String, String> params = new HashMap<>();

            // Here the id goes in the body as id_orden, unlike GetById, where it is part of the
            // URL path.
            params.put("id_orden", String.valueOf(order_id));
            params.put("cia_codigo", company.cia_codigo);
            params.put("cia_rdatos", company.cia_rdatos);

            JSONObject parameters = new JSONObject(params);
            String url = host.local_host + "/api/order/totals";

            JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(
                    Request.Method.POST, url, parameters,
                    (JSONObject response) -> {
                        try {
                            // Looser than the other validators: only an explicit true "error"
                            // fails, so a reply without the key moves on to the data check.
                            if (response.has("error") && response.getBoolean("error")) {
                                if (callback != null) {
                                    callback.onError(response.optString("message", "Error al obtener totales"));
                                }
                                return;
                            }

                            // When "data" is absent or null, neither onResponse nor onError is
                            // called.
                            if (response.has("data") && !response.isNull("data")) {
                                Gson gson = new GsonBuilder()
                                    .excludeFieldsWithoutExposeAnnotation()
                                    .create();
                                OrderTotals totals = gson.fromJson(
                                    response.getJSONObject("data").toString(),
                                    OrderTotals.class
                                );
                                if (callback != null) {
                                    callback.onResponse(totals);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError(e.getMessage());
                            }
                        }
                    },
                    (VolleyError error) -> {
                        if (callback != null) {
                            // Falls back to fixed text when error is null; a non-null error may
                            // still carry a null message.
                            callback.onError(error != null ? error.getMessage() : "Error de red");
                        }
                    }
                ) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Uses the shared header builder from Repository instead of the inline
                        // block used by the other requests.
                        return Repository.getStandardHeaders();
                    }
                };

            baseVolley.addToQueue(jsonObjectRequest, 25000, 0);

        } catch (Exception ex) {
            // Failures while building or queuing the request reach the caller through onError, not
            // through a dialog.
            ex.printStackTrace();
            if (callback != null) {
                callback.onError(ex.getMessage());
            }
        }

    }

    public static void
    Split(
            SplitOrder splitOrder,
            Runnable runnable
    ) {

        try {

            showProgressDialog("Dividiendo cuenta",
                    getActivity().getString(R.string.please_wait)
            );

            Host host = Host.read();

            if (host == null) { hideProgressDialog(); return; }

            BaseVolley baseVolley = new BaseVolley();

            Gson gson =
                new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();

            String jsonString = gson.toJson(splitOrder);

            JSONObject parameters = new JSONObject(jsonString);

            String url = host.local_host + "/api/order/split";

            JsonObjectRequest jsonObjectRequest =
                    new JsonObjectRequest(
                            Request.Method.POST, url, parameters,
                            (JSONObject response) -> validateSplitResponse(response, runnable),
                            (VolleyError error) -> {
                                hideProgressDialog();
                                VolleyErrorMsg.onErrorResponse(error, true, false);
                            }
                    ){
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {

                            try {

                                Map<String,String> params = new HashMap<>();

                                params.put("Content-Type", "application/json");
                                params.put("Accept", "application/json");

                                String sessionToken = LoginManager.getSessionToken();

                                if (sessionToken != null && !sessionToken.isEmpty())
                                    params.put("X-Session-Token", sessionToken);

                                return params;

                            }catch (Exception ex){
                                throw new AuthFailureError("Error while retrieving headers", ex);
                            }

                        }
                    };

            baseVolley.addToQueue(jsonObjectRequest, 25000, 0);

        }catch (Exception ex) {

            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());

        }

    }

    /**
     * Same acceptance rule as the other validators. A JSON exception while reading the reply ends
     * in the catch below with an unexpected-error dialog.
     */
    private static void
    validateSplitResponse(
        JSONObject response,
        Runnable runnable
    ) {

        try {

            if (!response.has("error") || (response.has("error") && response.getBoolean("error"))) {

                String title = (response.has("message")) ? "Datos inválidos!" : "Error inesperado!";
                String message = (response.has("message")) ? response.getString("message") : "Ha ocurrido un error inesperado.";

                hideProgressDialog();
                ShowDialog.Error(title, message);

                return;

            }

            hideProgressDialog();

            // runnable runs on the main thread, after the dialog is hidden, because Volley
            // delivers the reply there.
            if (runnable != null) {
                runnable.run();
            }

        }catch (Exception ex) {
            ex.printStackTrace();
            ShowDialog.Error("Error inesperado!", ex.getMessage());
        }

    }

}
