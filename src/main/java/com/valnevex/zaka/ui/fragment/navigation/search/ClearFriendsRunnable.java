/*
 * Empties the Facebook friends fragment's group list and redraws its adapter; loadFriends queues
 * this through runIfAdded when a load starts at offset zero.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

class ClearFriendsRunnable implements Runnable {
    final FacebookFriendsFragment fragment;

    ClearFriendsRunnable(FacebookFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.friends.clear();
        // The adapter is only created in setupViews, so it can still be null here.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
