/*
 * Captures List<Friend> as a generic type so Gson can parse the search response into friends.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.Friend;

import java.util.List;

class FriendListTypeToken extends TypeToken<List<Friend>> {
    final DiscoveredFriendsCallback parent;

    FriendListTypeToken(DiscoveredFriendsCallback parent) {
        super();
        this.parent = parent;
    }
}
