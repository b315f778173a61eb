/*
 * Clears the comment text box of the comments fragment, reached through a CommentPostedCallback,
 * once a post has succeeded.
 */
package com.valnevex.zaka.ui.fragment.feature;

class ClearCommentInputRunnable implements Runnable {
    final CommentPostedCallback callback;

    ClearCommentInputRunnable(CommentPostedCallback commentPostedCallback) {
        this.callback = commentPostedCallback;
    }

    @Override
    public final void run() {
        this.callback.fragment.commentInput.setText("");
    }
}
