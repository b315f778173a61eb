/*
 * Ends a likes load on FeedLikesFragment by hiding its loading view and telling likesAdapter the
 * data changed, so the list redraws. Both steps touch views, so it has to run on the UI thread.
 */
package com.valnevex.zaka.ui.fragment.feature;

import android.view.View;

import com.valnevex.zaka.R;

class FeedLikesLoadedRunnable implements Runnable {
    final FeedLikesFragment fragment;

    FeedLikesLoadedRunnable(FeedLikesFragment feedLikesFragment) {
        this.fragment = feedLikesFragment;
    }

    @Override
    public void run() {
        this.fragment.findViewById2(R.id.feed_likes_loading).setVisibility(View.GONE);
        this.fragment.likesAdapter.notifyDataSetChanged();
    }
}
