package com.valnevex.zaka.api;

import android.util.Log;

/**
 * flush already took the batch out of the buffer, so a failed batch is not sent again.
 */
final class FlushCallback implements ResponseCallback {
    public void onSuccess(Object result) {
        Log.v("AnalyticsService", "Sent");
    }

    public void onError(ErrorType errorType, Exception exception)
    {
        Log.e("AnalyticsService", exception.toString());
    }
}
