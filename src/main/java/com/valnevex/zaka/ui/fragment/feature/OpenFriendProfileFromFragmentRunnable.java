/*
 * Shows FriendProfileFragment for a Friend already at hand, going straight through
 * FeedLikesFragment's HomeActivity; the fragment must still be attached to a HomeActivity when run
 * executes.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

class OpenFriendProfileFromFragmentRunnable implements Runnable {
    final Friend friend;
    final FeedLikesFragment fragment;

    OpenFriendProfileFromFragmentRunnable(FeedLikesFragment feedLikesFragment, Friend friend) {
        this.fragment = feedLikesFragment;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity) this.fragment.getActivity()).showFragment(FriendProfileFragment.newInstance(this.friend));
    }
}
