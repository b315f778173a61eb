/*
 * Handles the pulse request's reply. Errors clear the manager's syncing flag and log the message.
 * A JSON object with a readable newPulseTime is handed to a new thread that applies it. A
 * non-object reply or an unreadable newPulseTime is routed to onError, so those paths also release
 * syncing.
 */
package com.valnevex.zaka.sync;

import android.util.Log;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PulseCallback implements ResponseCallback {

    final SyncManager syncManager;

    PulseCallback(SyncManager sm) {
        syncManager = sm;
    }

    @Override
    public void onError(ErrorType type, Exception e) {
        // Clearing syncing lets the next periodic tick begin a new sync.
        syncManager.syncing = false;
        Log.i("pulse", "--------------------- synchronze end pulse error: " + (e == null ? "" : e.getMessage()));
    }

    @Override
    public void onSuccess(final Object response) {
        if (!(response instanceof JSONObject)) {
            onError(ErrorType.BadReponse, new ApiException(response.toString()));
            return;
        }

        long newPulseTime;
        try {
            // getLong throws when newPulseTime is absent or not numeric, which sends the reply to
            // onError.
            newPulseTime = ((JSONObject) response).getLong("newPulseTime");
        } catch (JSONException e) {
            onError(ErrorType.BadReponse, new ApiException(response.toString()));
            return;
        }

        // Start processing the pulse response in a background thread
        new Thread(new PulseResponseTask(this, response, newPulseTime)).start();
    }
}
