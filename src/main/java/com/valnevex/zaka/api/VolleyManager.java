/*
 * Enum singleton that owns the app's Volley RequestQueue. getRequestQueue returns null until init
 * runs. init builds and starts a queue over OkHttpStack with a new OkHttpClient, and calling it
 * again replaces the queue.
 */
package com.valnevex.zaka.api;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

public enum VolleyManager {
    INSTANCE;

    private com.android.volley.RequestQueue requestQueue;

    public com.android.volley.RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public void init(Context context){
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context, new OkHttpStack(this, new OkHttpClient()));
    }
}
