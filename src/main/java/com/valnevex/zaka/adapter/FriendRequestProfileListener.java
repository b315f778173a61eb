/*
 * On a row tap, builds a FriendProfileFragment for the captured friend and asks the adapter's
 * activity to show it. That activity must be a HomeActivity, or the cast throws
 * ClassCastException.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

class FriendRequestProfileListener implements View.OnClickListener {

    final FriendRequestAdapter adapter;

    final Friend friend;

    FriendRequestProfileListener(FriendRequestAdapter adapter, Friend friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        ((HomeActivity)adapter.activity).showFragment(FriendProfileFragment.newInstance(friend));
    }
}
