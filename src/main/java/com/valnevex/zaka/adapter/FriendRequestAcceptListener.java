/*
 * Replaces the row's accept and decline controls with a grey "Added!" label, then posts a
 * FriendAddedEvent for the friend on the default EventBus. Only the holder's views change.
 * FriendRequestAdapter.getView restores the controls the next time the row is bound.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.holder.FriendRequestViewHolder;
import com.valnevex.zaka.event.FriendAddedEvent;
import com.valnevex.zaka.model.Friend;

/**
 * Triggers when user accepts an friend request
 */
class FriendRequestAcceptListener implements View.OnClickListener {

    final FriendRequestAdapter adapter;

    /**
     * This is the holder of the row that was bound when the listener was created; the click
     * updates that holder's views directly.
     */
    final FriendRequestViewHolder holder;

    final Friend friend;

    FriendRequestAcceptListener(FriendRequestAdapter adapter, FriendRequestViewHolder holder, Friend friend) {
        this.adapter = adapter;
        this.holder = holder;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        // Change UI Accordingly
        holder.getRequestActionContainer().setVisibility(View.GONE);
        holder.getSttAdd().setVisibility(View.VISIBLE);
        holder.getSttAdd().setText("Added!");
        holder.getSttAdd().setTextColor(adapter.activity.getResources().getColor(R.color.zk_light_gray));

        // Notify event bus friend added
        EventBus.getDefault().post(new FriendAddedEvent(friend));
    }
}
