/*
 * Opens a FriendProfileFragment for a friend that is already stored locally; run() casts the
 * fragment's activity to HomeActivity, so any other activity throws ClassCastException.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

class OpenProfileTask implements Runnable {
    final PhotoRecommendFragment fragment;
    final Friend friend;

    OpenProfileTask(PhotoRecommendFragment fragment, Friend friend) {
        this.fragment = fragment;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity) fragment.getActivity()).showFragment(FriendProfileFragment.newInstance(friend));
    }
}
