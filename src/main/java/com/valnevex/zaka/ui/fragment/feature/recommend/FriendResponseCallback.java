/*
 * Hides the comments loading indicator whatever the outcome. When the reply is a JSON object that
 * Gson maps to a Friend, it opens that friend's profile through runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONObject;

class FriendResponseCallback implements ResponseCallback {

    final PhotoRecommendFragment fragment;

    FriendResponseCallback(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        fragment.hideCommentsLoading();
        // Replies that are not JSON objects, including null, are dropped after the spinner is
        // hidden.
        if (response != null && response instanceof JSONObject) {
            Friend friend = GsonProvider.getGson().fromJson(response.toString(), Friend.class);
            if (friend != null) {
                fragment.runIfAdded(new ShowFriendProfileRunnable(this, friend));
            }
        }
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {
        fragment.hideCommentsLoading();
    }

}
