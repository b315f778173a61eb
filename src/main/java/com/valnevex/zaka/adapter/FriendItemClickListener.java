/*
 * Forwards a tap on a whole friend search row to the adapter's OnFriendClickListener, if one has
 * been set.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.model.Friend;

class FriendItemClickListener implements View.OnClickListener {
    final FriendSearchAdapter adapter;
    final Friend friend;

    FriendItemClickListener(FriendSearchAdapter adapter, Friend friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so a listener set after binding still receives taps.
        if(adapter.listener != null){
            adapter.listener.onFriendClick(friend);
        }
    }
}
