/*
 * When a comment's author name is tapped, passes the commenter's id to the adapter's onItemUpdated
 * action, together with whether isCustomer equals 1.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.model.FeedComment;

class CommenterNameClickListener implements View.OnClickListener {

    final FeedCommentAdapter adapter;
    final FeedComment comment;

    CommenterNameClickListener(FeedCommentAdapter adapter, FeedComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        int userId = comment.commenterID;
        // Only the value 1 gives true; any other value gives false.
        boolean isMerchant = comment.isCustomer == 1;
        adapter.commentActions.onItemUpdated(userId, isMerchant);
    }
}
