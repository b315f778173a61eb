/*
 * Finishes a successful friend removal. It stops the pull-to-refresh spinner if the view exists
 * and deletes the friend's type-1 record from the local database.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.data.AppDatabase;

class FriendDeleteSuccessRunnable implements Runnable {

    final FriendDeleteCallback callback;

    FriendDeleteSuccessRunnable(final FriendDeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // swipeRefresh stays null until onViewCreated assigns it.
        if (callback.thread.fragment.swipeRefresh != null) {
            callback.thread.fragment.swipeRefresh.setRefreshing(false);
        }
        AppDatabase.DB.deleteFriendType(callback.thread.friend, 1);
    }
}
