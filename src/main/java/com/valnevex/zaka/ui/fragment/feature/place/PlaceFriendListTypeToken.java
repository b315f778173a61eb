package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.model.PlaceFriend;

import java.util.List;

/**
 * type information of the friend list for the JSON conversion
 */
class PlaceFriendListTypeToken extends com.google.gson.reflect.TypeToken<List<PlaceFriend>> {
    // the listener owner
    final PlaceFriendsLoadCallback owner;

    /**
     * PlaceFriendsLoadCallback passes this token's getType() as the target type for the friend
     * list.
     */
    PlaceFriendListTypeToken(final PlaceFriendsLoadCallback owner) {
        super();
        this.owner = owner;
    }


}
