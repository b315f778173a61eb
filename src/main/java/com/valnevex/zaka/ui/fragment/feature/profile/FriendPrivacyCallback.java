/*
 * Decides from a user's friend privacy setting whether the recent-friends section may load friends
 * in common. onSuccess parses the reply into a User and shows the private message when the setting
 * is empty or PRIVATE. It does the same for FRIENDS when that user is not found as an active
 * friend in the local database. Any other setting requests PlaceApi.getRecentFriendsInCommon with
 * a FriendsListCallback chained back to this object. A reply that is not a JSONObject leaves the
 * section unchanged.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.User;

import org.json.JSONObject;

/**
 * Handles privacy settings response for friend loading
 */
class FriendPrivacyCallback implements ResponseCallback {
    final IHLProfileSectionRecentFriends friends;
    final int userId;

    FriendPrivacyCallback(IHLProfileSectionRecentFriends friends, int userId) {
        this.friends = friends;
        this.userId = userId;
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {
        // A failed privacy request shows the no-friend message rather than the private one.
        friends.showEmptyMessage(friends.getResources().getString(R.string.ihl_no_friend), true);
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof JSONObject) {
            User user = new User((JSONObject) data);
            // An empty friend privacy setting also hides the friend list.
            if (TextUtils.isEmpty(user.getFriendPrivacySetting())) {
                friends.showEmptyMessage(friends.getResources().getString(R.string.ihl_friend_private), true);
            } else if ("PRIVATE".equals(user.getFriendPrivacySetting())) {
                friends.showEmptyMessage(friends.getResources().getString(R.string.ihl_friend_private), true);
            } else if ("FRIENDS".equals(user.getFriendPrivacySetting()) && AppDatabase.DB.getActiveFriendByCustomerId("" + user.getUserId()) == null) {
                friends.showEmptyMessage(friends.getResources().getString(R.string.ihl_friend_private), true);
            } else {
                // FriendsListCallback reaches the section and its resources through this object's
                // friends field.
                PlaceApi.getRecentFriendsInCommon(userId, new FriendsListCallback(this));
            }
        }
    }
}
