/*
 * Reads whether the current user likes the referral from the LikeState field and queues a like
 * view refresh; errors are ignored.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ReferralLikeStateCallback implements ResponseCallback {

    final ReferralFragment fragment;

    ReferralLikeStateCallback(ReferralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        if (data != null && data instanceof JSONObject) {
            try {
                // Anything but UNLIKED, in any letter case, counts as liked; likeStateLoaded is
                // set first, so a missing LikeState still counts as loaded with liked unchanged.
                fragment.likeStateLoaded = true;
                fragment.liked = !"UNLIKED".equalsIgnoreCase(((JSONObject) data).getString("LikeState"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        fragment.runIfAdded(new ReferralLikeRefreshTask(this));
    }

    @Override
    public void onError(ErrorType type, Exception e) {
    }
}
