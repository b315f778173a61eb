/*
 * Scroll listener that NotificationsFragment installs on its list to drive paging through
 * startLoad.
 */
package com.valnevex.zaka.ui.fragment.friends;

import android.widget.AbsListView;

/**
 * Loads the next page of notifications when the list is scrolled near its end.
 */
class FriendListScrollListener implements AbsListView.OnScrollListener {

    final NotificationsFragment fragment;

    FriendListScrollListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when fewer than five rows remain below the visible ones: 10 rows shown from index
        // 20 of 34 gives 20+10+5=35 > 34. Nothing fires while a load runs, on an empty list, or
        // after the end.
        if (!fragment.loading && (totalItemCount > 0) && ((firstVisibleItem + visibleItemCount + 5) > totalItemCount) && (!fragment.endOfList)) {
            // An empty list restarts at offset 0; otherwise the request starts after every item
            // received so far.
            int index = fragment.notifications.isEmpty() ? 0 : fragment.offset;
            fragment.startLoad(index);
        }
    }
}
