/*
 * Captures the full generic type List<RecentFriend> by subclassing, so getType gives Gson the
 * element type for parsing friend arrays.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.RecentFriend;

import java.util.List;

class FriendListTypeToken extends TypeToken<List<RecentFriend>> {
    final FriendsListCallback owner;

    FriendListTypeToken(FriendsListCallback owner) {
        super();
        this.owner = owner;
    }
}
