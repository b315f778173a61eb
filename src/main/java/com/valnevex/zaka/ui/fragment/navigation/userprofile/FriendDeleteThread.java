/*
 * Background thread that asks the server to remove one friend by user ID. Its fragment and friend
 * fields are read later by FriendDeleteCallback and by the success runnable.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.model.Friend;

class FriendDeleteThread extends Thread {

    final FriendRequestsFragment fragment;
    final Friend friend;

    FriendDeleteThread(final FriendRequestsFragment fragment, final Friend friend) {
        this.fragment = fragment;
        this.friend = friend;
    }

    @Override
    public void run() {
        ApiRequests.removeFriend(new FriendDeleteCallback(this), friend.userID);
    }
}
