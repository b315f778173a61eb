/*
 * Starts the comments loading state by disabling the comment input, so no text can be typed during
 * the request, and showing the loading view; HideCommentsLoadingRunnable reverses both.
 */
package com.valnevex.zaka.ui.fragment.feature;

import android.view.View;

import com.valnevex.zaka.R;

class ShowCommentsLoadingRunnable implements Runnable {
    final FeedCommentsFragment fragment;

    ShowCommentsLoadingRunnable(FeedCommentsFragment feedCommentsFragment) {
        this.fragment = feedCommentsFragment;
    }

    @Override
    public void run() {
        this.fragment.commentInput.setEnabled(false);
        this.fragment.findViewById2(R.id.feed_comments_loading).setVisibility(View.VISIBLE);
    }
}
