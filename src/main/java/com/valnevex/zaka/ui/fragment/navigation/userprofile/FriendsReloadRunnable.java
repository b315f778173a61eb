/*
 * Runs on the thread started by reloadFriends. It schedules a sync on the shared SyncManager, and
 * the result arrives at FriendsReloadCallback.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.sync.SyncManager;

class FriendsReloadRunnable implements Runnable {

    final FriendRequestsFragment fragment;

    FriendsReloadRunnable(final FriendRequestsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SyncManager.SHARED.scheduleSync(new FriendsReloadCallback(this));
    }
}
