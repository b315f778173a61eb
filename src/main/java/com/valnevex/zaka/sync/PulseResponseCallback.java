/*
 * Handles the customer pulse response for a PulseTask. A JSON object carrying a numeric
 * newPulseTime is handed to a new thread that applies it. Every failure is forwarded to the task's
 * callback, if it has one.
 */
package com.valnevex.zaka.sync;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PulseResponseCallback implements ResponseCallback {
    final PulseTask parent;

    PulseResponseCallback(PulseTask parent) {
        this.parent = parent;
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {
        if (parent.callback != null) {
            parent.callback.onError(errorType, exception);
        }
    }

    @Override
    public void onSuccess(Object result) {
        if (!(result instanceof JSONObject)) {
            onError(ErrorType.BadReponse, new ApiException(result.toString()));
        } else {
            long newPulseTime = 0L;
            try {
                JSONObject pulseInfo = (JSONObject) result;
                // A missing or non-numeric newPulseTime turns the whole response into a BadReponse
                // error, and nothing is applied.
                newPulseTime = pulseInfo.getLong("newPulseTime");
            } catch (JSONException je) {
                onError(ErrorType.BadReponse, new ApiException(result.toString()));
                return;
            }

            (new Thread(new PulseUpdateTask(this, result, newPulseTime))).start();
        }
    }
}
