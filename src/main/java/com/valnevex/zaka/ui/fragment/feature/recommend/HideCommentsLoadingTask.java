/*
 * Re-enables the comment input of the given PhotoRecommendFragment and hides its
 * feed_comments_loading view, reversing ShowCommentsLoadingTask.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.R;

class HideCommentsLoadingTask implements Runnable {
    final PhotoRecommendFragment fragment;

    HideCommentsLoadingTask(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.commentInput.setEnabled(true);
        View loadingView = fragment.findViewById2(R.id.feed_comments_loading);
        // A missing loading view is skipped, but commentInput must already be set by initViews or
        // the line above throws.
        if (loadingView != null) {
            try { loadingView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
