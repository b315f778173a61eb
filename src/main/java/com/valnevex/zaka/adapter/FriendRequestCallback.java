/*
 * Receives the result of an add-friend request. On success it stores the friend and records friend
 * type 3, which FriendSearchAdapter reads to keep the row in its sent state. On error it switches
 * the row back on the UI thread.
 */
package com.valnevex.zaka.adapter;

import com.valnevex.zaka.adapter.holder.FriendViewHolder;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Friend;

class FriendRequestCallback implements ResponseCallback {
    final FriendSearchAdapter adapter;
    final Friend friend;
    final FriendViewHolder holder;

    FriendRequestCallback(FriendSearchAdapter adapter, Friend friend, FriendViewHolder holder) {
        this.adapter = adapter;
        this.friend = friend;
        this.holder = holder;
    }

    @Override
    public void onError(ErrorType error, Exception e) {
        // The callback may arrive off the main thread, so the view changes are posted to the
        // activity's UI thread.
        this.adapter.activity.runOnUiThread(new FriendRequestFailureRunnable(this));
    }

    @Override
    public void onSuccess(Object object) {
        AppDatabase.DB.saveFriend(friend);
        // Type 3 is the value FriendSearchAdapter.getChildView checks to keep showing "request
        // sent" when a row is rebound.
        AppDatabase.DB.saveFriendType(friend, 3);
    }
}
