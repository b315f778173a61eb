package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

/**
 * a task, which is starting execution after selected friend was converted from JSON object
 */
class FriendProfileOpener implements Runnable {
    // the callback, which started this task
    final FriendLoadCallback owner;
    // the friend model object
    final Friend friend;

    FriendProfileOpener(final FriendLoadCallback owner, final Friend friend) {
        super();
        this.owner = owner;
        this.friend = friend;
    }

    /**
     * The stored activity is cast to HomeActivity, so any other activity type throws
     * ClassCastException. friend is the object parsed in FriendLoadCallback.
     */
    @Override
    public void run() {
        // open the corresponding friend profile
        ((HomeActivity) owner.activity).showFragment(FriendProfileFragment.newInstance(friend));
    }
}
