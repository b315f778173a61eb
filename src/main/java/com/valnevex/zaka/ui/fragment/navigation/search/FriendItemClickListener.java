/*
 * Opens the profile of a friend tapped in the Facebook friends list by queuing
 * OpenFriendProfileRunnable through runIfAdded; a null friend does nothing.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import com.valnevex.zaka.adapter.OnFriendClickListener;
import com.valnevex.zaka.model.Friend;

class FriendItemClickListener implements OnFriendClickListener {
    final FacebookFriendsFragment fragment;

    FriendItemClickListener(FacebookFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFriendClick(Friend friend) {
        if (friend != null) {
            fragment.runIfAdded(new OpenFriendProfileRunnable(this, friend));
        }
    }
}
