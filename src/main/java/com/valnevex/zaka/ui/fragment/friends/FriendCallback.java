/*
 * Handles the public-profile reply that loadFriend requests: the loading indicator is hidden on
 * either outcome, and a JSON object is parsed into a Friend whose profile is then shown.
 */
package com.valnevex.zaka.ui.fragment.friends;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONObject;

class FriendCallback implements ResponseCallback {

    final NotificationsFragment fragment;

    FriendCallback(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType type, Exception e) {
        fragment.hideLoading();
    }

    @Override
    public void onSuccess(Object r) {
        fragment.hideLoading();
        if (r != null && r instanceof JSONObject) {
            Friend friend = GsonProvider.getGson().fromJson(r.toString(), Friend.class);

            if (friend != null) {
                // The profile is shown through runIfAdded, since the reply can arrive after the
                // fragment has been removed.
                fragment.runIfAdded(new ShowFriendProfileTask(this, friend));
            }


        }
    }
}
