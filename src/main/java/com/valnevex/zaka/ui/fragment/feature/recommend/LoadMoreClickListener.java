/*
 * Loads the next page of comments when more are expected, and otherwise hides the view-previous
 * link.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final PhotoRecommendFragment2 fragment;

    LoadMoreClickListener(PhotoRecommendFragment2 fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        if (!fragment.loadingComments) {
            // A count of -1 always loads. Otherwise, with 25 comments known and 10 shown, the
            // handler calls loadComments(10); with 10 of 10 shown, it hides the link.
            if (fragment.commentCount == -1 || fragment.commentCount > fragment.commentsList
                    .getAdapter().getCount()) {
                fragment.loadComments(fragment.commentsList.getAdapter().getCount());
            } else {
                fragment.viewPreviousCommentsView.setVisibility(View.GONE);
            }
        }
    }
}
