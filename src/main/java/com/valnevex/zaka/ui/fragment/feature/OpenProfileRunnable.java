/*
 * Shows a FriendProfileFragment for the held friend through the activity hosting the
 * FeedLikesFragment2. That activity must be a HomeActivity when this runs, or the cast throws
 * ClassCastException.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

class OpenProfileRunnable implements Runnable {
    final FeedLikesFragment2 fragment;
    final Friend friend;

    OpenProfileRunnable(FeedLikesFragment2 fragment, Friend friend) {
        this.fragment = fragment;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity) fragment.getActivity()).showFragment(FriendProfileFragment.newInstance(friend));
    }
}
