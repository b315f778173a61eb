/*
 * Shows the fragment's empty view only while its comment list has no entries, and hides it once
 * there is at least one.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

class EmptyViewVisibilityRunnable implements Runnable {
    final PhotoRecommendFragment fragment;

    @Override
    public void run() {
        fragment.emptyView.setVisibility(fragment.comments.size() > 0 ? View.GONE : View.VISIBLE);
    }

    EmptyViewVisibilityRunnable(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }
}
