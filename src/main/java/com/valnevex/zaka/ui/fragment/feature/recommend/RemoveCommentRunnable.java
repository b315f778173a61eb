/*
 * Removes the deleted comment from the fragment's list, refreshes the adapter and updates the
 * empty state.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

class RemoveCommentRunnable implements Runnable {
    final CommentDeleteCallback parent;

    RemoveCommentRunnable(CommentDeleteCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The position that CommentDeleteCallback stored must still index the deleted comment when
        // this runs.
        parent.fragment.comments.remove(parent.position);
        parent.fragment.commentsAdapter.notifyDataSetChanged();
        parent.fragment.updateEmptyState();
    }
}
