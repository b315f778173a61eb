/*
 * Applies a newly posted comment to the fragment's comment screen for CommentPostCallback: it
 * clears the input, appends the comment, refreshes the list and scrolls.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.model.TextRecommendComment;

class AddCommentRunnable implements Runnable {
    final CommentPostCallback parent;
    final TextRecommendComment comment;

    AddCommentRunnable(CommentPostCallback parent, TextRecommendComment comment) {
        this.parent = parent;
        this.comment = comment;
    }


    @Override
    public void run() {
        parent.fragment.commentInput.setText("");
        // The comment is appended before notifyDataSetChanged and updateEmptyState, so both of
        // them see the new entry.
        parent.fragment.comments.add(comment);
        parent.fragment.commentsAdapter.notifyDataSetChanged();
        parent.fragment.shouldScrollToTop = true;
        parent.fragment.updateEmptyState();
        parent.fragment.scrollToBottom();
    }
}
