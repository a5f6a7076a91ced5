/*
 * Holds a single Volley RequestQueue for the process, created lazily from the application context
 * of the activity returned by getActivity.
 */
package com.pelvitor.adgmimesero.volley;

import com.pelvitor.adgmimesero.repositories.Repository;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Volleys extends Repository {
    private static Volleys volleys = null;

    private final RequestQueue requestQueue;

    private Volleys() {
        requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
    }

    /**
     * Creates the instance on the first call. Later calls return the same object and therefore the
     * same queue.
     */
    public static Volleys getInstance() {
        if (volleys == null) {
            volleys = new Volleys();
        }
        return volleys;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
