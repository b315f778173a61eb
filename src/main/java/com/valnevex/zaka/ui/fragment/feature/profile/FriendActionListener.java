/*
 * Connects the recent-friends list to UserProfileFragment navigation. See-all opens the friend
 * list, and a friend click opens that friend's profile by user id. Add-friend shows a search
 * fragment on the hosting activity, which must be a HomeActivity for the cast to succeed.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.model.RecentFriend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.navigation.search.SearchFragmentFactory;

/**
 * Handles friend action events from the user profile
 */
class FriendActionListener implements RecentFriendListener {
    final UserProfileFragment fragment;

    FriendActionListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSeeAllFriends() {
        fragment.openFriendsList();
    }

    @Override
    public void onFriendClick(RecentFriend friend) {
        fragment.openProfile(friend.getUserID());
    }

    @Override
    public void onAddFriend() {
        ((HomeActivity) fragment.getActivity()).showFragment(SearchFragmentFactory.newInstance());
    }
}
