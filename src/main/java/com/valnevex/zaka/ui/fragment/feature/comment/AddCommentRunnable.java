/*
 * Appends a freshly posted comment to the end of the fragment's list and refreshes the adapter. It
 * then sets commentPosted and calls updateEmptyView and scrollToBottom.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.model.FeedComment;

class AddCommentRunnable implements Runnable {
    final CommentPostListener parent;
    final FeedComment comment;

    AddCommentRunnable(CommentPostListener parent, FeedComment comment) {
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public void run() {
        parent.fragment.comments.add(comment);
        parent.fragment.adapter.notifyDataSetChanged();
        parent.fragment.commentPosted = true;

        parent.fragment.updateEmptyView();
        parent.fragment.scrollToBottom();
    }
}
