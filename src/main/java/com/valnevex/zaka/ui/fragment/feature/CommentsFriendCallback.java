/*
 * Receives a fetched user profile for the comments screen and hides its spinner. When the body is
 * a JSON object that Gson maps to a Friend, it queues a runnable that opens that friend's profile.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONObject;

class CommentsFriendCallback implements ResponseCallback {
    final FeedCommentsFragment fragment;

    CommentsFriendCallback(FeedCommentsFragment feedCommentsFragment) {
        this.fragment = feedCommentsFragment;
    }

    @Override
    public void onSuccess(Object responseBody) {
        Friend friend;
        // The spinner is hidden before parsing, so it goes away whether or not a profile opens.
        this.fragment.hideCommentsLoading();
        if ((responseBody instanceof JSONObject) && (friend = (Friend) GsonProvider.getGson().fromJson(responseBody.toString(), Friend.class)) != null) {
            this.fragment.runIfAdded(new CommentsFriendProfileRunnable(this, friend));
        }
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {
        this.fragment.hideCommentsLoading();
    }
}
