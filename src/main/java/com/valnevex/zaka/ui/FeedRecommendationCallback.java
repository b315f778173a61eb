/*
 * Turns a single JSON object from the API into one PhotoRecommendationObject with Gson and hands a
 * one-element list to FeedRecommendationRunnable on the UI thread. Any response that is not a
 * JSONObject goes to onError, which does nothing.
 */
package com.valnevex.zaka.ui;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.utils.GsonProvider;

import java.util.ArrayList;

import org.json.JSONObject;

class FeedRecommendationCallback implements ResponseCallback {

    final HomeActivity host;

    private final HomeActivity activity;

    FeedRecommendationCallback(HomeActivity host, HomeActivity activity) {
        // The first argument is stored in activity, which is used for runOnUiThread, and the
        // second in host, which the runnable reads.
        this.activity = host;
        this.host = activity;
    }

    @Override
    public void onError(ErrorType errorType, Exception cause) {

    }

    @Override
    public void onSuccess(Object obj) {
        if (obj == null || !(obj instanceof JSONObject)) {
            onError(null, null);return;
        }

        final ArrayList<PhotoRecommendationObject> photos = new ArrayList<>();
        photos.add(GsonProvider.getGson().fromJson(
                obj.toString(),
                PhotoRecommendationObject.class));

        activity.runOnUiThread(new FeedRecommendationRunnable(this, photos));
    }
}
