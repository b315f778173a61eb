/*
 * Undoes ShowCommentsLoadingRunnable on the comments screen by re-enabling the comment input and
 * hiding the loading view, so the two runnables must change the same views.
 */
package com.valnevex.zaka.ui.fragment.feature;

import android.view.View;

import com.valnevex.zaka.R;

class HideCommentsLoadingRunnable implements Runnable {
    final FeedCommentsFragment fragment;

    HideCommentsLoadingRunnable(FeedCommentsFragment feedCommentsFragment) {
        this.fragment = feedCommentsFragment;
    }

    @Override
    public void run() {
        this.fragment.commentInput.setEnabled(true);
        this.fragment.findViewById2(R.id.feed_comments_loading).setVisibility(View.GONE);
    }
}
