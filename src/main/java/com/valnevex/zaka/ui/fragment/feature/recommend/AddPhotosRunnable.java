/*
 * Appends a loaded batch to the list fragment's shared photo list, then notifies its pager
 * adapter. The notify must follow the add so the page count matches the list.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import java.util.List;

class AddPhotosRunnable implements Runnable {
    final RecommendListFragment fragment;
    final List newPhotos;

    @Override
    public void run() {
        fragment.photos.addAll(newPhotos);
        fragment.pagerAdapter.notifyDataSetChanged();
    }

    AddPhotosRunnable(RecommendListFragment recommendListFragment, List list) {
        fragment = recommendListFragment;
        newPhotos = list;
    }
}
