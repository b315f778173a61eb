/*
 * Parses a JSON array of friends in common with Gson and passes the list to the section's
 * updateFriends. A missing or non-array reply shows the no-friend message, while a failed request
 * shows the friend-private message. The parent privacy callback supplies the section reference.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.RecentFriend;
import com.valnevex.zaka.utils.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Handles list response for friends
 */
class FriendsListCallback implements ResponseCallback {
    final FriendPrivacyCallback parent;

    FriendsListCallback(FriendPrivacyCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {
        parent.friends.showEmptyMessage(parent.friends.getResources().getString(R.string.ihl_friend_private), true);
    }

    @Override
    public void onSuccess(Object data) {
        if (data == null || !(data instanceof JSONArray)) {
            parent.friends.showEmptyMessage(parent.friends.getResources().getString(R.string.ihl_no_friend), true);
            return;
        }
        ArrayList<RecentFriend> friends = new ArrayList<>();
        String json = data.toString();
        Type listType = new FriendListTypeToken(this).getType();
        // Gson needs the full List<RecentFriend> type from FriendListTypeToken; a plain List class
        // would yield untyped map elements. An empty array gives an empty list.
        friends = GsonProvider.getGson().fromJson(json, listType);
        parent.friends.updateFriends(friends);
    }
}
