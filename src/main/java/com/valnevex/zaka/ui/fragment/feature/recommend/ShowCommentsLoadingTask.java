/*
 * Disables the comment input of the given PhotoRecommendFragment and shows its
 * feed_comments_loading view; showLoading queues it before requests, and HideCommentsLoadingTask
 * reverses both steps.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.R;

class ShowCommentsLoadingTask implements Runnable {
    final PhotoRecommendFragment fragment;

    ShowCommentsLoadingTask(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.commentInput.setEnabled(false);
        View loadingView = fragment.findViewById2(R.id.feed_comments_loading);
        if (loadingView != null) {
            try { loadingView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
