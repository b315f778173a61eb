package com.valnevex.zaka.ui.fragment.friends;

import android.widget.AbsListView;

/**
 * Scrolling requests no further pages here, and both callbacks leave all state untouched.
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
    }
}
