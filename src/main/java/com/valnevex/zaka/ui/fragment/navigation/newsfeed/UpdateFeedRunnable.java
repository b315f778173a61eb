/*
 * Merges a fetched page of items into the fragment's feed list and refreshes the adapter.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import java.util.List;

class UpdateFeedRunnable implements Runnable {

    final NewsfeedFragment fragment;
    final List items;

    UpdateFeedRunnable(NewsfeedFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void run() {
        // On page 0 the list is replaced rather than extended; later pages append to it.
        if (fragment.page == 0) {
            // Clear items if at top
            fragment.feedItems.clear();
        }

        fragment.feedItems.addAll(items);
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
            // A reload flagged by the refresh button is consumed here once. The flag is cleared,
            // the list scrolls to top and navigation is shown, but only when an adapter exists.
            if (fragment.reloadPending) {
                fragment.reloadPending = false;
                fragment.listView.smoothScrollToPosition(0);
                fragment.showNavigation();
            }
        }
    }
}
