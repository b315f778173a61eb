/*
 * Click handler for the view-previous-comments control. While no load is running, it either hides
 * the control when every known comment is listed or loads the next page.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.view.View;

class CommentsButtonClickListener implements View.OnClickListener {
    final BaseCommentFragment fragment;

    CommentsButtonClickListener(BaseCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.isLoading) {
            // Header rows are excluded from the count. Example: a total of 10 and an adapter count
            // of 11 with one header leaves 10 rows, so the control hides. A total of -1 always
            // loads.
            if (fragment.totalComments != -1 && fragment.totalComments <= fragment.commentsList.getAdapter().getCount() - fragment.commentsList.getHeaderViewsCount()) {
                fragment.viewPreviousComments.setVisibility(View.GONE);
            } else {
                // The adapter count, headers included, is passed as the offset.
                fragment.loadMoreComments(fragment.commentsList.getAdapter().getCount());
            }
        }
    }
}
