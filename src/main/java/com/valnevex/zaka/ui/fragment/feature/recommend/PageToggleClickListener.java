/*
 * Requests another page of comments, using the number of rows already listed as the offset, unless
 * a load is already running.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

class PageToggleClickListener implements View.OnClickListener {

    final PhotoRecommendFragment fragment;

    PageToggleClickListener(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.commentsLoading) {
            // For example, with 20 rows and selectedIndex 25, loadComments(20) runs; with
            // selectedIndex 5, the previous-comments control is hidden instead.
            if (fragment.selectedIndex == -1 || fragment.selectedIndex > fragment.commentList.getAdapter().getCount()) {
                fragment.loadComments(fragment.commentList.getAdapter().getCount());
            } else {
                fragment.viewPreviousView.setVisibility(View.GONE);
            }
        }
    }

}
