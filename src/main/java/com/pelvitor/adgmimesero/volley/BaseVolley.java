package com.pelvitor.adgmimesero.volley;

import com.pelvitor.adgmimesero.repositories.Repository;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Queues every api request on one RequestQueue, created on first use over the application context
 * of the current activity.
 */
public class BaseVolley extends Repository {
    private static RequestQueue requestQueue;

    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Keeps the request's own retry policy (Volley's default).
     */
    public void addToQueue(Request<?> request) {
        getRequestQueue().add(request);
    }

    /**
     * Example: (request, 25000, 0) waits up to 25 s and never sends the request again.
     */
    public void addToQueue(Request<?> request, int timeoutMs, int retries) {
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, retries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(request);
    }
}
