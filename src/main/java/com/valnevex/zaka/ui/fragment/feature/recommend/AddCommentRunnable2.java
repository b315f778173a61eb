/*
 * Shows a comment that was just posted: it clears the input, appends the comment to the fragment's
 * list, notifies the adapter, refreshes and scrolls down. PostCommentCallback builds it from the
 * parsed server reply and runs it through runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.model.FeedComment;

class AddCommentRunnable2 implements Runnable {

    final PostCommentCallback parent;
    final FeedComment comment;

    AddCommentRunnable2(PostCommentCallback parent, FeedComment comment) {
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public void run() {
        this.parent.fragment.commentInput.setText("");
        this.parent.fragment.comments.add(this.comment);
        this.parent.fragment.commentAdapter.notifyDataSetChanged();
        // The flag is set before refresh and scrollToBottom run.
        this.parent.fragment.scrollPending = true;
        this.parent.fragment.refresh();
        this.parent.fragment.scrollToBottom();
    }
}
