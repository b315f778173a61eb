/*
 * Handles a tap on the add-friend button in a search row. It switches the row to its "request
 * sent" state right away and marks the friend as self-confirmed. It then reports the event and
 * starts the request through the adapter, whose callback reverts the row if the request fails.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.adapter.holder.FriendViewHolder;
import com.valnevex.zaka.model.Friend;

class FriendAddClickListener implements View.OnClickListener {
    final FriendSearchAdapter adapter;
    final FriendViewHolder holder;
    final Friend friend;

    FriendAddClickListener(FriendSearchAdapter adapter, FriendViewHolder holder, Friend friend) {
        this.adapter = adapter;
        this.holder = holder;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        // The state is switched before the server replies; FriendRequestFailureRunnable restores
        // the button on error.
        holder.friendRequestSent.setVisibility(View.VISIBLE);
        holder.addFriendButton.setVisibility(View.GONE);
        // Setting the flag on the shared Friend object lets later code see the pending request
        // without waiting for the response.
        friend.selfConfirmed = 1;
        adapter.trackFriendRequest("tapAddFriendInSearch", friend.userID);
        adapter.sendFriendRequest(friend, holder);
    }
}
