/*
 * Runnable that schedules a sync through the shared SyncManager, with RefreshFriendsCallback
 * posting a LoadEvent when it succeeds.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.sync.SyncManager;

class RefreshFriendsTask implements Runnable {

    final FriendProfileFragment profile;

    RefreshFriendsTask(FriendProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void run() {
        SyncManager.SHARED.scheduleSync(new RefreshFriendsCallback(this));
    }
}
