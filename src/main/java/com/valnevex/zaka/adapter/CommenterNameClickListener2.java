/*
 * Does the same as the avatar listener, but for the commenter's name. It reports the commenter ID
 * and a customer flag to the adapter's listener.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.model.TextRecommendComment;

class CommenterNameClickListener2 implements View.OnClickListener {
    final RecommendCommentAdapter adapter;
    final TextRecommendComment comment;

    CommenterNameClickListener2(RecommendCommentAdapter adapter, TextRecommendComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        int commenterID = comment.commenterID;
        // Only an isCustomer of exactly 1 gives true.
        boolean isCustomer = comment.isCustomer == 1;
        adapter.listener.onItemUpdated(commenterID, isCustomer);
    }
}
