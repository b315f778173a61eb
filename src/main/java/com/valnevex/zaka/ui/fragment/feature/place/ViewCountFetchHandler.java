/*
 * Second step of the view-count chain. On success it reads Count and posts
 * ViewCountDisplayRunnable to the UI thread, through the activity reached from the runnable's
 * response handler. Errors and results that are not JSON objects are ignored, and no event is sent
 * for them.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONObject;

class ViewCountFetchHandler implements ResponseCallback {
    final ViewCountUiRunnable runnable;

    ViewCountFetchHandler(ViewCountUiRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onError(ErrorType error, Exception e) {

    }

    @Override
    public void onSuccess(Object object) {
        if (object != null && object instanceof JSONObject) {
            // optInt returns 0 when Count is missing or not numeric. For example, {"Count":"abc"}
            // yields 0.
            int count = ((JSONObject) object).optInt("Count");

            // An exception raised while reaching the activity or posting is only printed.
            try {
                runnable.handler.photoView.activity.runOnUiThread(new ViewCountDisplayRunnable(this, count));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
