/*
 * Reverses ShowLoadingRunnable: it re-enables the comment input and hides the comments loading
 * view.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.R;

class HideLoadingRunnable implements Runnable {
    final PhotoRecommendFragment2 fragment;

    HideLoadingRunnable(PhotoRecommendFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.commentInput.setEnabled(true);
        // The lookup may return null, so the visibility changes only when the view exists.
        // Exceptions thrown while hiding the view are printed and ignored.
        View loadingView = fragment.findViewById2(R.id.feed_comments_loading);
        try {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
