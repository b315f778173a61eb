/*
 * Appends a freshly posted comment to the fragment's list and scrolls to it.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.model.TextRecommendComment;

class AddPostedCommentRunnable implements Runnable
{
    final PostCommentCallback2 callback;
    final TextRecommendComment comment;

    AddPostedCommentRunnable(PostCommentCallback2 callback, TextRecommendComment comment)
    {
        this.callback = callback;
        this.comment = comment;
    }

    @Override
    public void run()
    {
        // The adapter is notified after the list change, and commentPosted is set before the empty
        // view is recomputed and the list scrolled to the new last item.
        callback.fragment.comments.add(comment);
        callback.fragment.commentAdapter.notifyDataSetChanged();
        callback.fragment.commentPosted = true;
        callback.fragment.updateEmptyView();
        callback.fragment.scrollToBottom();
    }
}
