/*
 * Takes an API response and, when it is a non-empty JSONArray, stores it as category data on a new
 * background thread through CacheArrayRunnable; errors are ignored.
 */
package com.valnevex.zaka.ui;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONArray;

class CacheArrayCallback implements ResponseCallback {

    private final HomeActivity activity;

    CacheArrayCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorType errorType, Exception cause) {

    }

    @Override
    public void onSuccess(Object obj) {
        if (obj == null || !(obj instanceof JSONArray) || ((JSONArray) obj).length() <= 0) return;

        new Thread(new CacheArrayRunnable(this, obj)).start();
    }
}
