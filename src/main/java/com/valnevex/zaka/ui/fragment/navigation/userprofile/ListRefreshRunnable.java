/*
 * Redraws the friend-request list after a load. It notifies the adapter, stops the swipe spinner
 * if the view exists, and then updates the empty view from the current list.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

class ListRefreshRunnable implements Runnable {

    final FriendRequestsFragment fragment;

    ListRefreshRunnable(final FriendRequestsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
        if (fragment.swipeRefresh != null) {
            fragment.swipeRefresh.setRefreshing(false);
        }
        fragment.updateEmptyView(fragment.friends.isEmpty());
    }
}
