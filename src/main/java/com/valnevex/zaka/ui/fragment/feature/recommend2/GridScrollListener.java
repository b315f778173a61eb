/*
 * Scroll handler for the photo grid. It enables pull-to-refresh only at the very top of the grid.
 * It asks the fragment for the next page when the user nears the end, checking the flags of
 * whichever tab is shown.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {

    final ProfilePhotosFragment fragment;

    GridScrollListener(ProfilePhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int first, int count, int total) {
        int fv = 0;
        if (fragment.photoGrid != null && fragment.photoGrid.getChildCount() != 0) {
            fv = fragment.photoGrid.getChildAt(0).getTop();
        }
        // Refresh is allowed only when the first visible item is position 0 and its top edge has
        // not scrolled above the grid.
        boolean allowRefresh = first == 0 && fv >= 0;
        fragment.swipeRefresh.setEnabled(allowRefresh);

        if (fragment.viewType == RecommendType.TYPE_PUBLIC) {
            if (!fragment.publicLoaded) {
                // Loads when five or fewer items remain past the first visible one; e.g. total 40,
                // count 12 and first 23 give 28 <= 28, so a page is requested.
                if (!fragment.publicHasMore && total - count <= first + 5) {
                    fragment.loadNextPage();
                }
            }
        } else {
            if (!fragment.privateLoaded) {
                if (!fragment.privateHasMore && total - count <= first + 5) {
                    fragment.loadNextPage();
                }
            }
        }
    }
}
