/*
 * Shows the profile screen for a friend loaded by FriendLoadCallback, reaching the fragment
 * through that callback. The host activity must be a HomeActivity, or the cast throws.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

class OpenFriendProfileAfterLoadRunnable implements Runnable {
    final FriendLoadCallback callback;
    final Friend friend;

    OpenFriendProfileAfterLoadRunnable(FriendLoadCallback callback, Friend friend) {
        this.callback = callback;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity) callback.fragment.getActivity())
                .showFragment(FriendProfileFragment.newInstance(friend));
    }
}
