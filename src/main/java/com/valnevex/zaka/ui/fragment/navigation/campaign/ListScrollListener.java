/*
 * Enables swipe-to-refresh only while the list is scrolled fully to the top; onScrollStateChanged
 * does nothing.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final NearbyDealsFragment fragment;

    ListScrollListener(NearbyDealsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onScroll(AbsListView view, int firstItem, int visibleItems, int totalItems) {
        boolean item = true;
        // top is the first visible child's offset, and a negative value means that row is partly
        // scrolled off. A missing or empty list counts as 0.
        int top = this.fragment.listView == null || this.fragment.listView.getChildCount() == 0 ? 0 : this.fragment.listView.getChildAt(0).getTop();
        SwipeRefreshLayout refreshLayout = this.fragment.swipeRefresh;
        // Pull-to-refresh only while the list is scrolled to the very top
        if(firstItem != 0 || top < 0) {
            item = false;
        }

        // Example: firstItem 0 with top -12 disables refresh, while firstItem 0 with top 0 enables
        // it.
        refreshLayout.setEnabled(item);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
