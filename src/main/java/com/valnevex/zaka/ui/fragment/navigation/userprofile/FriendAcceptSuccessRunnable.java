/*
 * Finishes an accepted request in three steps: it starts a background friend sync, deletes the
 * friend's type-1 record from the local database, and shows a FriendRequestDialog tagged
 * "AcceptedDialog".
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.ui.fragment.FriendRequestDialog;

class FriendAcceptSuccessRunnable implements Runnable {

    final FriendAcceptCallback callback;

    FriendAcceptSuccessRunnable(final FriendAcceptCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.reloadFriends();
        // Type 1 is the type FriendRequestsFragment uses when it saves each pending request, so
        // this removes the entry from the cached pending set.
        AppDatabase.DB.deleteFriendType(callback.friend, 1);
        FriendRequestDialog.newInstance(callback.friend).show(callback.fragment
            .getFragmentManager(), "AcceptedDialog");
    }
}
