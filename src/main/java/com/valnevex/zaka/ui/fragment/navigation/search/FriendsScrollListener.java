/*
 * Loads the next page of Facebook suggestions as the list nears its end.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import android.widget.AbsListView;

class FriendsScrollListener implements AbsListView.OnScrollListener {
    final FacebookFriendsFragment fragment;

    FriendsScrollListener(FacebookFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when fewer than three rows remain past the visible ones; for example, first 20,
        // visible 8 and total 30 give 31 > 30, so a load starts.
        if (!fragment.loading && !fragment.endReached && totalItemCount > 0 && (firstVisibleItem + visibleItemCount + 3 > totalItemCount)) {
            if (!fragment.friends.isEmpty()) {
                // The next page starts 30 past the last offset, matching the page size in
                // loadFriends.
                fragment.loadFriends(fragment.offset + 30);
            } else {
                fragment.loadFriends(0);
            }
        }
    }
}
