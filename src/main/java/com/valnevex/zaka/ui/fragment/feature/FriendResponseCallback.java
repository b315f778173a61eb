/*
 * Handles the reply to a friend request made for a FeedLikesFragment2. Both outcomes first hide
 * the fragment's loading state. A JSONObject reply is parsed with the shared Gson into a Friend,
 * which a FriendProfileRunnable then opens.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONObject;

class FriendResponseCallback implements ResponseCallback {
    final FeedLikesFragment2 fragment;

    FriendResponseCallback(final FeedLikesFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(final ErrorType errorType, final Exception e) {
        fragment.hideLoading();
    }

    @Override
    public void onSuccess(final Object object) {
        fragment.hideLoading();

        // Replies that are not a JSONObject, including null, end here with nothing opened.
        if (object == null || !(object instanceof JSONObject)) {
            return;
        }

        final Friend friend = GsonProvider.getGson().fromJson(object.toString(), Friend.class);

        if (friend != null) {
            // The profile is opened through runIfAdded rather than directly in this callback.
            fragment.runIfAdded(new FriendProfileRunnable(this, friend));
        }
    }
}
