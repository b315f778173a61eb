/*
 * Requests the next page of search results when the search list is scrolled to its end.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import android.widget.AbsListView;

class PagingScrollListener implements AbsListView.OnScrollListener {
    final SearchFragmentFactory fragment;

    PagingScrollListener(SearchFragmentFactory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires only once the last row is visible; for example, first 40, visible 10 and total 50
        // give 51 > 50.
        if (!fragment.isLoading && !fragment.endReached && totalItemCount > 0 && (firstVisibleItem + visibleItemCount + 1 > totalItemCount)) {
            if (!fragment.friendGroups.isEmpty()) {
                // Steps the offset by 50, the same count below which DiscoveredFriendsCallback
                // sets endReached.
                fragment.startSearch(fragment.searchOffset + 50);
            } else {
                fragment.startSearch(0);
            }
        }
    }
}
