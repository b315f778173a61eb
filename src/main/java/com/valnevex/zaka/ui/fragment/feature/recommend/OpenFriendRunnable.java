/*
 * Opens the friend that FriendLoadCallback parsed in a FriendProfileFragment, and reaches the host
 * activity through that callback's fragment. The host must be a HomeActivity for the cast to
 * succeed.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

class OpenFriendRunnable implements Runnable {
    final FriendLoadCallback parent;
    final Friend friend;

    OpenFriendRunnable(FriendLoadCallback parent, Friend friend) {
        this.parent = parent;
        this.friend = friend;
    }


    @Override
    public void run() {
        ((HomeActivity) parent.fragment.getActivity())
                .showFragment(FriendProfileFragment.newInstance(friend));
    }
}
