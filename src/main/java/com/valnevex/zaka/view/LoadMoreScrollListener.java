package com.valnevex.zaka.view;

import android.widget.AbsListView;

/**
 * Calls onLoadMore when the last item of the list comes into view, or the list is empty (so setting
 * the listener loads the first page).
 */
public class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    private final OnLoadMoreListener listener;

    public LoadMoreScrollListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            listener.onLoadMore();
        }
    }
}
