/*
 * Hides the row's accept and decline controls and shows a "Declined" label in the i_heart_local
 * colour. It then posts a FriendRemovedEvent for the friend on the default EventBus. The adapter's
 * list is left alone, and getView restores the controls on the next bind.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.holder.FriendRequestViewHolder;
import com.valnevex.zaka.event.FriendRemovedEvent;
import com.valnevex.zaka.model.Friend;

class FriendRequestDeclineListener implements View.OnClickListener {

    final FriendRequestAdapter adapter;

    final FriendRequestViewHolder holder;

    final Friend friend;

    FriendRequestDeclineListener(FriendRequestAdapter adapter, FriendRequestViewHolder holder, Friend friend) {
        this.adapter = adapter;
        this.holder = holder;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        // Change UI Accordingly
        holder.getRequestActionContainer().setVisibility(View.GONE);
        holder.getSttAdd().setVisibility(View.VISIBLE);
        holder.getSttAdd().setText("Declined");
        holder.getSttAdd().setTextColor(adapter.activity.getResources().getColor(R.color.i_heart_local));

        // Notify event bus friend removed
        EventBus.getDefault().post(new FriendRemovedEvent(friend));
    }
}
