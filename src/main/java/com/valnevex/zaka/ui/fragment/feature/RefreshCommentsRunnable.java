/*
 * Hides the FeedLikesFragment2 loading view when it exists, then tells the fragment's adapter that
 * its data changed so the list is drawn again.
 */
package com.valnevex.zaka.ui.fragment.feature;

import android.view.View;

class RefreshCommentsRunnable implements Runnable {
    final FeedLikesFragment2 fragment;

    RefreshCommentsRunnable(FeedLikesFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
