package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.model.RecentFriend;

/**
 * Listens to interactions within the recent friend list
 */
public interface RecentFriendListener {

    /**
     * View all was selected and the user wants to see all their friends
     */
    void onSeeAllFriends();

    /**
     * View the user profile for the clicked friend
     * @param friend The clicked friend
     */
    void onFriendClick(RecentFriend friend);

    /**
     * Add a new friend
     */
    void onAddFriend();
}
