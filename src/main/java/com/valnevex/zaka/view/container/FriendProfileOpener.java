/*
 * Runnable posted by FriendFetchCallback that shows FriendProfileFragment for the fetched friend.
 * It reaches the activity through callback.controller, and that activity must be a HomeActivity.
 */
package com.valnevex.zaka.view.container;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

class FriendProfileOpener implements Runnable {

    final FriendFetchCallback callback;
    final Friend friend;

    FriendProfileOpener(FriendFetchCallback callback, Friend friend) {
        this.callback = callback;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity) callback.controller.activity).showFragment(FriendProfileFragment
                .newInstance(friend));
    }
}
