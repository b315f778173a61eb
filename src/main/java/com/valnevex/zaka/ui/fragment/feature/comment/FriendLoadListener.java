/*
 * Callback for loading a post author's profile. It parses the JSON response into a Friend and
 * saves it locally when no friend with that user ID is stored. It then copies the ID, role, image
 * ID and full name into the fragment and schedules FriendAvatarRunnable. Non-object responses and
 * errors change nothing.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONObject;

class FriendLoadListener implements ResponseCallback {
    final BaseCommentFragment fragment;

    FriendLoadListener(BaseCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        if (response == null || !(response instanceof JSONObject)) {
            return;
        }

        Friend friend = GsonProvider.getGson().fromJson(response.toString(), Friend.class);
        if (friend != null) {
            // An existing stored friend is kept as is; only unknown users are saved.
            if (AppDatabase.DB.getFriendByUserId(friend.getUserID()) == null) {
                AppDatabase.DB.saveFriend(friend);
            }

            // These fields feed FriendAvatarRunnable and later clicks, e.g. MerchantClickListener
            // compares userId and roleId.
            fragment.userId = friend.getUserID();
            fragment.roleId = friend.getRoleID();
            fragment.userAvatar = friend.getImageID();
            fragment.userName = friend.getFullName();

            fragment.runIfAdded(new FriendAvatarRunnable(this));
        }
    }

    @Override
    public void onError(ErrorType error, Exception ex) {

    }
}
