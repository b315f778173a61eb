/*
 * Merges one page of loaded comments into the fragment's list, then refreshes the empty view, the
 * loading state and the previous-comments label.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import java.util.List;

class AddRecommendCommentsRunnable implements Runnable {
    final RecommendCommentsLoadCallback callback;
    final List list;

    AddRecommendCommentsRunnable(RecommendCommentsLoadCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        // Page 0 replaces the list, and later pages go in front of what is already shown. Example:
        // a list [D] and page items [C, B, A] give [C, B, A, D].
        if (callback.outer.page == 0) {
            callback.outer.fragment.comments.clear();
        }
        callback.outer.fragment.comments.addAll(0, list);
        callback.outer.fragment.commentAdapter.notifyDataSetChanged();
        callback.outer.fragment.hideLoadingIndicator();
        callback.outer.fragment.isLoading = false;
        callback.outer.fragment.updateEmptyView();
        // The label is given the server total and the count now held, so it reflects the page just
        // added.
        callback.outer.fragment.showPreviousComments(
                callback.outer.fragment.totalComments,
                callback.outer.fragment.comments.size());
        callback.outer.fragment.scrollToCommentsIfNeeded();
    }
}
