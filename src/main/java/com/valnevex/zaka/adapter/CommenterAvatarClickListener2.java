/*
 * Sends the commenter's ID to the adapter's CommentActionListener when the comment author's avatar
 * is tapped. The customer flag is true only when isCustomer equals 1.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.model.TextRecommendComment;

class CommenterAvatarClickListener2 implements View.OnClickListener {
    final RecommendCommentAdapter adapter;
    final TextRecommendComment comment;

    CommenterAvatarClickListener2(RecommendCommentAdapter adapter, TextRecommendComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        int commenterID = comment.commenterID;
        // Any value other than 1, including 0 or a negative number, counts as not a customer.
        boolean isCustomer = comment.isCustomer == 1;
        adapter.listener.onItemUpdated(commenterID, isCustomer);
    }
}
