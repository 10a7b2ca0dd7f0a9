/*
 * Keeps one process-wide Volley request queue, created on the first getInstance call. Later calls
 * ignore their Context argument, and addToRequestQueue hands requests to that shared queue.
 */
package com.soltavan.Backome.utils;

import android.content.Context;

public class VolleyManager {
    private static VolleyManager instance;
    Context context;
    com.android.volley.RequestQueue requestQueue;

    private VolleyManager(Context paramContext) {
        context = paramContext;
        // The Context from the first call is held for the life of the singleton and backs the
        // queue.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(paramContext);
    }

    public static synchronized VolleyManager getInstance(Context paramContext) {

        if (instance == null) {
            instance = new VolleyManager(paramContext);
        }

        return instance;
    }

    public <T> void addToRequestQueue(com.android.volley.Request<T> paramRequest) {
        requestQueue.add(paramRequest);
    }

}
