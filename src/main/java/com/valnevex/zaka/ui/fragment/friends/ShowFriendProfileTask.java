/*
 * Deferred action that shows the stored friend's profile fragment through the hosting HomeActivity
 * when run.
 */
package com.valnevex.zaka.ui.fragment.friends;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

class ShowFriendProfileTask implements Runnable {
    final FriendCallback fragment;

    final Friend friend;

    ShowFriendProfileTask(FriendCallback callback, final Friend victim) {
        fragment = callback;
        friend = victim;
    }

    /**
     * Requires the callback's fragment to be attached to a HomeActivity, or the cast fails.
     */
    @Override
    public void run() {
        ((HomeActivity) fragment.fragment.getActivity()).showFragment(FriendProfileFragment.newInstance(friend));
    }
}
