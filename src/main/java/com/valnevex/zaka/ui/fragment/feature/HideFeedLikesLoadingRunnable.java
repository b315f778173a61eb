/*
 * Hides FeedLikesFragment's loading view without touching its adapter, unlike
 * FeedLikesLoadedRunnable, which also refreshes the list.
 */
package com.valnevex.zaka.ui.fragment.feature;

import android.view.View;

import com.valnevex.zaka.R;

class HideFeedLikesLoadingRunnable implements Runnable {
    final FeedLikesFragment fragment;

    HideFeedLikesLoadingRunnable(FeedLikesFragment feedLikesFragment) {
        this.fragment = feedLikesFragment;
    }

    @Override
    public void run() {
        this.fragment.findViewById2(R.id.feed_likes_loading).setVisibility(View.GONE);
    }
}
