/*
 * Stores the text recommendation's like count from Count, marks it loaded and queues a like view
 * refresh; errors are ignored.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TextCountCallback implements ResponseCallback {

    final TextRecommendFragment fragment;

    TextCountCallback(TextRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        if (data != null && data instanceof JSONObject) {
            try {
                // A missing Count leaves likeCountLoaded false, so
                // TextRecommendFragment.toggleLike ignores taps; the refresh below is queued
                // anyway.
                fragment.likeCount = ((JSONObject) data).getInt("Count");
                fragment.likeCountLoaded = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        fragment.runIfAdded(new TextCountRefreshTask(this));
    }

    @Override
    public void onError(ErrorType type, Exception e) {
    }
}
