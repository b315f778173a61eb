/*
 * Merges one page of filtered Facebook contacts into the FacebookFriendsFragment's friends list
 * and redraws it.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import com.valnevex.zaka.R;
import com.valnevex.zaka.model.FriendGroup;

import java.util.List;

class FacebookResultsRunnable
    implements Runnable
{

    FacebookResultsRunnable(FacebookContactsCallback facebookcontactscallback, List list)
    {
        owner = facebookcontactscallback;
        groups = list;
    }

    @Override
    public void run()
    {
        // Only index 0 is checked for id 2. When it matches, the page is appended to that group's
        // searchResult; otherwise a new group 2 with the Facebook heading is added at the end of
        // the list.
        if(owner.fragment.friends.size() > 0 && ((FriendGroup)owner.fragment.friends.get(0)).id == 2)
        {
            ((FriendGroup)owner.fragment.friends.get(0)).searchResult.addAll(groups);
        } else
        {
            com.valnevex.zaka.model.FriendGroup group = new FriendGroup(2, owner.fragment.getString(R.string.find_facebook_zaka_friends));
            group.searchResult.addAll(groups);
            owner.fragment.friends.add(group);
        }
        owner.fragment.refreshViews();
    }

    final FacebookContactsCallback owner;
    final List groups;
}
