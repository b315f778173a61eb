/*
 * Applies an accepted friend request on the device and updates the profile screen. It deletes the
 * friend's entry of type 1, marks the friend active and saves it, and posts OpenEvent before the
 * save and LoadEvent after it. It then shows the is-friend bar, rewires its button and opens the
 * accepted dialog one second later.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.os.Handler;
import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.LoadEvent;
import com.valnevex.zaka.event.OpenEvent;

import de.greenrobot.event.EventBus;

class AcceptFriendTask implements Runnable {

    final AcceptFriendCallback callback;

    AcceptFriendTask(AcceptFriendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AppDatabase.DB.deleteFriendType(callback.friend, 1);
        EventBus.getDefault().post(new OpenEvent());
        callback.friend.active = 1;
        AppDatabase.DB.saveFriend(callback.friend);
        EventBus.getDefault().post(new LoadEvent());
        callback.profileFragment.setupSwipeRefresh();
        callback.profileFragment.findViewById2(R.id.is_friend_view).setVisibility(View.VISIBLE);
        callback.profileFragment.isFriendButton.setOnClickListener(new AcceptedViewClickListener(this));
        // The one-second delay means the dialog task has to check again that the fragment is still
        // attached.
        new Handler().postDelayed(new AcceptedDialogTask(this), 1000L);
        callback.profileFragment.setupHeader();
    }
}
