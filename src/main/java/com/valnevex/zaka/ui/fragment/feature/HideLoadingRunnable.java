/*
 * Sets the loadingView of the FeedLikesFragment2 it holds to GONE, which removes the view from
 * layout as well as from sight.
 */
package com.valnevex.zaka.ui.fragment.feature;

import android.view.View;

class HideLoadingRunnable implements Runnable {
    final FeedLikesFragment2 fragment;

    HideLoadingRunnable(FeedLikesFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadingView.setVisibility(View.GONE);
    }
}
