/*
 * Opens the chosen friend's FriendProfileFragment on the host HomeActivity. FriendClickListener
 * queues it through runIfAdded from the search fragment, and the cast requires that activity.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

class OpenProfileRunnable implements Runnable {
    final FriendClickListener parent;
    final Friend friend;

    OpenProfileRunnable(FriendClickListener parent, Friend friend) {
        this.parent = parent;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity) parent.fragment.getActivity()).showFragment(FriendProfileFragment.newInstance(friend));
    }
}
