package com.valnevex.zaka.ui;

import com.valnevex.zaka.event.BlurEvent;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

import b.a.a.c_2;

class FriendProfileRunnable implements Runnable {

    private final FriendProfileCallback callback;
    private final Friend friend;

    FriendProfileRunnable(FriendProfileCallback callback, Friend friend) {
        this.callback = callback;
        this.friend = friend;
    }

    /**
     * Posted by FriendProfileCallback, always with a non-null friend.
     */
    @Override
    public void run() {
        if (callback.activity.fragmentStack != null) callback.activity.fragmentStack.empty();
        c_2.a().d(new BlurEvent());
        // The profile fragment is shown only after the BlurEvent is passed to c_2.a().d.
        callback.host.showFragment(FriendProfileFragment.newInstance(friend));
    }
}
