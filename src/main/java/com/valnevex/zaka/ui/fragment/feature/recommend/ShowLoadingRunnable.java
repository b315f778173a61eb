/*
 * Disables the comment input and shows the comments loading view. HideLoadingRunnable reverses
 * both.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.R;

class ShowLoadingRunnable implements Runnable {
    final PhotoRecommendFragment2 fragment;

    ShowLoadingRunnable(PhotoRecommendFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.commentInput.setEnabled(false);
        // A null lookup leaves the visibility unchanged. An exception thrown while showing the
        // view is printed and ignored, and the input stays disabled.
        View loadingView = fragment.findViewById2(R.id.feed_comments_loading);
        try {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
