/*
 * Watches the feed list's scrolling: it starts the next page load near the bottom and reports
 * scroll stops to the fragment.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import android.widget.AbsListView;

import com.github.ksoichiro.android.observablescrollview.ScrollState;

class FeedScrollListener implements AbsListView.OnScrollListener {

    final NewsfeedFragment fragment;

    FeedScrollListener(NewsfeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when fewer than 15 items remain below the visible window. For example, with first
        // 10, visible 6 and total 30, 10 + 6 + 15 = 31 > 30, so it loads. It is skipped while a
        // load runs, after the end is reached, and on an empty list.
        if (!fragment.loading && !fragment.endReached && totalItemCount > 0 && firstVisibleItem + visibleItemCount + 15 > totalItemCount) {
            fragment.loadFeedPage(fragment.page + 30);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Only the idle state is forwarded, as STOP, when a drag or fling ends.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            fragment.onUpOrCancelMotionEvent(ScrollState.STOP);
        }
    }
}
