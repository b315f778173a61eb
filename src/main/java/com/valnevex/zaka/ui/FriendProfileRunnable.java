/*
 * On the UI thread, clears the activity's fragmentStack when it exists, posts a BlurEvent, then
 * shows a FriendProfileFragment for the friend on the host activity.
 */
package com.valnevex.zaka.ui;

import com.valnevex.zaka.event.BlurEvent;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

import de.greenrobot.event.EventBus;

class FriendProfileRunnable implements Runnable {

    private final FriendProfileCallback callback;
    private final Friend friend;

    FriendProfileRunnable(FriendProfileCallback callback, Friend friend) {
        this.callback = callback;
        this.friend = friend;
    }

    @Override
    public void run() {
        // Clearing first drops the previously tracked fragments before the profile is added.
        if (callback.activity.fragmentStack != null) callback.activity.fragmentStack.clear();
        EventBus.getDefault().post(new BlurEvent());
        // The profile fragment is shown only after the BlurEvent is passed to EventBus.getDefault().post.
        callback.host.showFragment(FriendProfileFragment.newInstance(friend));
    }
}
