/*
 * Applies a fetched comment page to the fragment's list on the UI side. It then notifies the
 * adapter, clears the loading state, refreshes, restores the pending scroll position and calls
 * refreshItem with the total count and the number of comments now held.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import java.util.List;

class CommentListUpdater implements Runnable {

    final CommentListCallback parent;
    final List comments;

    CommentListUpdater(CommentListCallback parent, List comments) {
        this.parent = parent;
        this.comments = comments;
    }

    @Override
    public void run() {
        if (this.parent.parent.offset == 0) {
            this.parent.parent.fragment.comments.clear();
        }

        // Older pages go in front. Example: [c7, c8, c9] fetched with [c10, c11] held gives c7
        // through c11 in order.
        this.parent.parent.fragment.comments.addAll(0, this.comments);
        this.parent.parent.fragment.commentAdapter.notifyDataSetChanged();
        this.parent.parent.fragment.hideCommentsLoading();
        this.parent.parent.fragment.commentsLoading = false;
        this.parent.parent.fragment.refresh();
        this.parent.parent.fragment.scrollToPendingPosition();
        this.parent.parent.fragment.refreshItem(this.parent.parent.fragment.selectedIndex,
                this.parent.parent.fragment.comments.size());
    }
}
