/*
 * Opens FriendProfileFragment for the chosen friend on the host HomeActivity.
 * FriendItemClickListener runs it through runIfAdded on the Facebook friends fragment, and the
 * cast requires that host activity.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

class OpenFriendProfileRunnable implements Runnable {
    final FriendItemClickListener parent;
    final Friend friend;

    OpenFriendProfileRunnable(FriendItemClickListener parent, Friend friend) {
        this.parent = parent;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity) parent.fragment.getActivity()).showFragment(FriendProfileFragment.newInstance(friend));
    }
}
