/*
 * Removes the deleted comment at the position captured by CommentDeleteListener, then refreshes
 * the adapter and the empty view.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

class RemoveCommentRunnable implements Runnable {
    final CommentDeleteListener parent;

    RemoveCommentRunnable(CommentDeleteListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The int argument selects remove by index, not by object.
        parent.fragment.comments.remove(parent.position);

        parent.fragment.adapter.notifyDataSetChanged();
        parent.fragment.updateEmptyView();
    }
}
