/*
 * Shows the given friend's profile through HomeActivity.showFragment, reaching the fragment
 * through FriendResponseCallback. The host activity must be a HomeActivity or the cast throws.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

class ShowFriendProfileRunnable implements Runnable {

    final FriendResponseCallback parent;

    final Friend friend;

    ShowFriendProfileRunnable(FriendResponseCallback parent, Friend friend) {
        this.parent = parent;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity) parent.fragment.getActivity()).showFragment(FriendProfileFragment.newInstance(friend));
    }

}
