/*
 * Undoes the optimistic "request sent" state on the row of a failed friend request. It must run on
 * the UI thread, because it changes views.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

class FriendRequestFailureRunnable implements Runnable {
    final FriendRequestCallback callback;

    FriendRequestFailureRunnable(FriendRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.holder.friendRequestSent.setVisibility(View.GONE);
        this.callback.holder.addFriendButton.setVisibility(View.VISIBLE);
    }
}
