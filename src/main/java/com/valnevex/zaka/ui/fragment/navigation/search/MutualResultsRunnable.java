package com.valnevex.zaka.ui.fragment.navigation.search;

import com.valnevex.zaka.R;
import com.valnevex.zaka.model.FriendGroup;

import java.util.List;

class MutualResultsRunnable
    implements Runnable
{

    MutualResultsRunnable(MutualContactsCallback mutualcontactscallback, List list)
    {
        owner = mutualcontactscallback;
        groups = list;
    }

    @Override
    public void run()
    {
        // A page that a newer search overtook on its way to the UI thread is dropped.
        if(owner.requestTime != owner.fragment.lastSearchTime)
            return;
        // Only index 0 is checked for id 2. Matching results are appended there; otherwise a new
        // group 2 goes at the head.
        if(owner.fragment.friendGroups.size() > 0 && ((FriendGroup)owner.fragment.friendGroups.get(0)).id == 2)
        {
            ((FriendGroup)owner.fragment.friendGroups.get(0)).searchResult.addAll(groups);
        } else
        {
            com.valnevex.zaka.model.FriendGroup group = new FriendGroup(2, owner.fragment.getString(R.string.search_friend_zaka_friends));
            group.searchResult.addAll(groups);
            owner.fragment.friendGroups.add(0, group);
        }
        owner.fragment.refreshList();
    }

    final MutualContactsCallback owner;
    final List groups;
}
