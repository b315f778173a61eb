/*
 * Handles a friend lookup. Both outcomes hide the loading indicator. A JSON object reply is parsed
 * into a Friend, and that friend's profile screen is then opened.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONObject;

class FriendLoadCallback implements ResponseCallback {
    final BaseCommentFragment fragment;

    FriendLoadCallback(BaseCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType type, Exception error) {
        fragment.hideLoadingIndicator();
    }

    @Override
    public void onSuccess(Object response) {
        fragment.hideLoadingIndicator();
        // A null reply, a reply that is not an object and a null parse result are all dropped
        // silently, so nothing opens and no error is shown.
        if (response != null) {
            if (response instanceof JSONObject) {
                final Friend friend = GsonProvider.getGson().fromJson(
                        response.toString(), Friend.class);
                if (friend != null) {
                    // Opening the profile goes through runIfAdded.
                    fragment.runIfAdded(new OpenFriendProfileAfterLoadRunnable(this, friend));
                }
            }
        }
    }
}
