/*
 * Reads the Rating number from a JSON object response, using 0 when the value is null, absent or
 * not numeric, and passes it to RatingUpdateRunnable2 on the UI thread before hiding loading. A
 * response that is not an object becomes an ApiException routed to onError, which only hides
 * loading.
 */
package com.valnevex.zaka.ui;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ratings response handler.
 */
class RatingCallback implements ResponseCallback {

    /**
     * Package-visible so RatingUpdateRunnable2 can reach ratingSeekBar.
     */
    final RateMerchantActivity activity;

    RatingCallback(RateMerchantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorType errorType, Exception cause) {
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object obj) {
        if (!(obj instanceof JSONObject)) {
            onError(ErrorType.RequestFailed, new ApiException((obj == null) ? "" : obj.toString()));return;
        }
        JSONObject jsonObject = (JSONObject) obj;

        float rating = 0;
        if (!jsonObject.isNull("Rating")) {
            try { rating = (float) jsonObject.getDouble("Rating");} catch (JSONException ignored) {}
        }

        activity.runOnUiThread(new RatingUpdateRunnable2(this, rating));
        activity.hideLoading();
    }

}
