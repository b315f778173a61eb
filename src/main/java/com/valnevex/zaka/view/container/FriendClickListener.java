/*
 * Handles taps on the friend rows of a FriendListController. A tap on the signed-in user's own
 * entry opens their own profile. For any other friend, the profile opens from the local database
 * when it is cached there; otherwise the controller fetches it over the network, and
 * FriendFetchCallback and FriendProfileOpener complete the flow.
 */
package com.valnevex.zaka.view.container;

import android.app.Activity;
import android.view.View;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;
import com.valnevex.zaka.view.ItemClickListener;

class FriendClickListener implements ItemClickListener {

    final FriendListController controller;
    final Activity activity;

    /**
     * The activity must be a HomeActivity, because onItemClick casts it to one.
     */
    FriendClickListener(FriendListController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions at or beyond the list size are ignored, so an empty list ignores every tap.
        if(controller.friends == null || position >= controller.friends.size()) {
            return;
        }
        Friend friend = controller.friends.get(position);
        int friendId = friend.userID;
        if(friendId == CurrentSession.CURRENT.getUser().getUserId()) {
            ((HomeActivity) activity).showFragment(MyProfileFragment.newInstance());
        } else {
            Friend cachedFriend = AppDatabase.DB.getFriendByUserId(friendId);
            if(cachedFriend != null) {
                ((HomeActivity) activity).showFragment(FriendProfileFragment.newInstance(cachedFriend));
            } else {
                controller.loadFriend(friendId);
            }
        }
    }
}
