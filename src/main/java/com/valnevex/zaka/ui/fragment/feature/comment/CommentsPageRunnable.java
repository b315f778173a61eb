/*
 * Applies a loaded page to the fragment. A first page (offset 0) replaces the list, and later
 * pages are prepended because they hold older comments. The adapter, loading state, empty view and
 * previous-comments control are then refreshed.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import java.util.List;

class CommentsPageRunnable implements Runnable {
    final CommentsPageResultListener parent;
    final List list;

    CommentsPageRunnable(CommentsPageResultListener parent,
                         List list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void run() {
        if (parent.parent.offset == 0) {
            parent.parent.parent.comments.clear();
        }

        // Prepending keeps oldest-first order: [c7, c8, c9] plus an older page [c4, c5, c6] gives
        // c4 through c9.
        parent.parent.parent.comments.addAll(0, list);

        parent.parent.parent.adapter.notifyDataSetChanged();

        parent.parent.parent.hideLoadingIndicator();
        parent.parent.parent.isLoading = false;
        parent.parent.parent.updateEmptyView();

        parent.parent.parent.showPreviousComments(parent.parent.parent.totalComments, parent.parent.parent.comments.size());

        parent.parent.parent.scrollToCommentsIfNeeded();
    }
}
