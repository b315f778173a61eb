/*
 * Opens a friend's profile screen for a friend parsed by a FriendResponseCallback, reaching the
 * host activity through that callback's fragment.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

class FriendProfileRunnable implements Runnable {
    final FriendResponseCallback callback;
    final Friend friend;

    FriendProfileRunnable(final FriendResponseCallback c, final Friend f) {
        this.callback = c;
        this.friend = f;
    }

    /**
     * The fragment must be attached to a HomeActivity when this runs, or the cast fails.
     */
    @Override
    public void run() {
        ((HomeActivity) callback.fragment.getActivity()).showFragment(FriendProfileFragment.newInstance(friend));
    }
}
