package com.valnevex.zaka.ui.fragment.navigation.search;

import com.valnevex.zaka.R;
import com.valnevex.zaka.model.FriendGroup;

import java.util.List;

class AddDiscoveredGroupRunnable implements Runnable {
    final DiscoveredFriendsCallback parent;
    final List friends;

    AddDiscoveredGroupRunnable(DiscoveredFriendsCallback parent, List friends) {
        this.parent = parent;
        this.friends = friends;
    }

    @Override
    public void run() {
        // A page that a newer search overtook on its way to the UI thread is dropped.
        if (parent.requestId != parent.fragment.lastSearchTime) return;
        // Group id 3 at the head holds the discovered friends. Later pages append to it; otherwise
        // a new group is added at the head.
        if (parent.fragment.friendGroups.size() > 0 && parent.fragment.friendGroups.get(0).id == 3) {
            parent.fragment.friendGroups.get(0).searchResult.addAll(friends);
        } else {
            FriendGroup group = new FriendGroup(3, parent.fragment.getString(R.string.search_friend_discovered_friends));
            group.searchResult.addAll(friends);
            parent.fragment.friendGroups.add(0, group);
        }
        parent.fragment.refreshList();
    }
}
