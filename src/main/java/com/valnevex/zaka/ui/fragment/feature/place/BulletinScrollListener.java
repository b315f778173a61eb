/*
 * Starts loading the next bulletin page as the list nears its end, unless a load is already
 * running or every board counted for the merchant is already held.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.widget.AbsListView;

class BulletinScrollListener implements AbsListView.OnScrollListener {

    final PlaceBulletinFragment fragment;

    BulletinScrollListener(PlaceBulletinFragment owner) {
        fragment = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Should we load the next batch of data?
        boolean loadMore = firstVisibleItem + 5 >= totalItemCount - visibleItemCount;

        if (!fragment.loading && loadMore && fragment.bulletinBoards.size() < fragment.bulletinBoardTotal)
        {
            fragment.loadBulletinBoards(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
