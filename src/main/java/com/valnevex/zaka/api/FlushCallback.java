package com.valnevex.zaka.api;

import android.util.Log;

import org.json.JSONArray;

/**
 * Both outcomes replace the buffer with an empty array, so a failed batch is not sent again.
 */
final class FlushCallback implements ResponseCallback {
    public void onSuccess(Object result) {
        EventService.pendingEvents = new JSONArray();
        Log.v("AnalyticsService", "Sent");
    }

    public void onError(ErrorType errorType, Exception exception)
    {
        EventService.pendingEvents = new JSONArray();
        Log.e("AnalyticsService", exception.toString());
    }
}
