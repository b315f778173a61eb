/*
 * On tap, passes the Friend captured at bind time to the adapter's FriendSelectListener. Does
 * nothing when no listener was supplied.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.model.Friend;

class FriendGridClickListener implements View.OnClickListener {

    final FriendGridAdapter adapter;

    final Friend friend;

    FriendGridClickListener(FriendGridAdapter adapter, Friend friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onFriendSelected(friend);
        }
    }
}
