/*
 * Shows a FriendProfileFragment for the stored friend in the fragment's host activity. The host
 * must be a HomeActivity, because any other host makes the cast throw ClassCastException.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

class OpenFriendProfileRunnable implements Runnable {
    final PhotoRecommendFragment2 fragment;
    final Friend friend;

    OpenFriendProfileRunnable(PhotoRecommendFragment2 fragment, Friend friend) {
        this.fragment = fragment;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity) fragment.getActivity())
                .showFragment(FriendProfileFragment.newInstance(friend));
    }
}
