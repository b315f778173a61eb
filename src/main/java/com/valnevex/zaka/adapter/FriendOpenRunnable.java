/*
 * Runs on the UI thread after FriendLoadCallback succeeds. It shows a FriendProfileFragment for
 * the loaded friend in the HomeActivity, reached through the callback's adapter.
 */
package com.valnevex.zaka.adapter;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

class FriendOpenRunnable implements Runnable {

    final FriendLoadCallback outer;
    final Friend friend;

    FriendOpenRunnable(FriendLoadCallback outer, Friend friend) {
        this.outer = outer;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity)outer.adapter.context).showFragment(FriendProfileFragment.newInstance(friend));
    }
}
