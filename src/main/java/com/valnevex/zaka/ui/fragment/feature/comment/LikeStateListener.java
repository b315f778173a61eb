/*
 * Callback for whether the current user likes the image. It reads LikeState from a JSON object,
 * marks the state loaded and schedules LikeStateRunnable to refresh the like views. Errors are
 * ignored.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LikeStateListener implements ResponseCallback {
    final PhotoPostFragment parent;

    LikeStateListener(PhotoPostFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object x) {
        if (x != null && x instanceof JSONObject) {
            try {
                // The flag is set before LikeState is read, so it stays true even when that key is
                // missing.
                parent.likeStateLoaded = true;
                // Any value other than UNLIKED, compared case-insensitively, counts as liked.
                parent.liked = !"UNLIKED".equalsIgnoreCase(((JSONObject) x).getString("LikeState"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        parent.runIfAdded(new LikeStateRunnable(this));
    }

    @Override
    public void onError(ErrorType error, Exception ex) {
    }
}
