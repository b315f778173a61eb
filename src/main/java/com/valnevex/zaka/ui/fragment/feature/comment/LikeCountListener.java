/*
 * Callback for the image like count. For a JSON object it stores Count in likeCount and marks it
 * loaded, then schedules LikeCountRunnable to refresh the like views. Errors are ignored.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LikeCountListener implements ResponseCallback {
    final PhotoPostFragment parent;

    LikeCountListener(PhotoPostFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object x) {
        if (x != null && x instanceof JSONObject) {
            try {
                parent.likeCount = ((JSONObject) x).getInt("Count");
                // Set only after Count parses, so a bad response keeps toggleLike disabled and
                // lets loadLikeState request the count again.
                parent.likeCountLoaded = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        parent.runIfAdded(new LikeCountRunnable(this));
    }

    @Override
    public void onError(ErrorType error, Exception ex) {
    }
}
