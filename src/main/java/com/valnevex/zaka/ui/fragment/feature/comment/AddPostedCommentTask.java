/*
 * Appends a comment the server just accepted to the end of the list, the newest end since lists
 * are kept oldest first, flags commentPosted, refreshes the empty view and scrolls to the bottom.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.model.TextRecommendComment;

class AddPostedCommentTask implements Runnable {

    final PostCommentCallback callback;
    final TextRecommendComment comment;

    AddPostedCommentTask(PostCommentCallback callback, TextRecommendComment comment) {
        this.callback = callback;
        this.comment = comment;
    }

    public void run() {
        callback.fragment.comments.add(comment);
        callback.fragment.commentAdapter.notifyDataSetChanged();
        callback.fragment.commentPosted = true;
        callback.fragment.updateEmptyView();
        callback.fragment.scrollToBottom();

    }
}
