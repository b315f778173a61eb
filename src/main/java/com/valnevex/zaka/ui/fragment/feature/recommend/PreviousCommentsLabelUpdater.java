/*
 * Shows or hides the label that offers the comments beyond the first page, with the number of
 * hidden comments in its text.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.R;

class PreviousCommentsLabelUpdater implements Runnable {

    final PhotoRecommendFragment fragment;
    final int totalCount;
    final int pageSize;

    PreviousCommentsLabelUpdater(PhotoRecommendFragment fragment, int totalCount, int pageSize) {
        this.fragment = fragment;
        this.totalCount = totalCount;
        this.pageSize = pageSize;
    }

    @Override
    public void run() {
        // Shown only when the page size is positive and smaller than the total, which already
        // implies a non-negative total. Example: total 12 and page 5 shows 7; a total of 5 or a
        // page of 0 hides the label.
        if (totalCount >= 0 && (pageSize > 0 && pageSize < totalCount)) {
            fragment.viewPreviousView.setVisibility(View.VISIBLE);
            fragment.viewPreviousView.setText(
                    String.format(fragment.getString(R.string.ihl_recommend_comments_show_previous), totalCount - pageSize));
        } else {
            fragment.viewPreviousView.setVisibility(View.GONE);
        }
    }
}
