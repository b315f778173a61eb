/*
 * When clicked, reports the comment's commenter id to the owning adapter's listener, along with a
 * flag that is true only when isCustomer equals 1.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.model.FeedComment;

class CommentUserClickListener implements View.OnClickListener {

    final FeedCommentAdapter2 owner;

    final FeedComment comment;

    CommentUserClickListener(FeedCommentAdapter2 owner, FeedComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        int commenterId = comment.commenterID;
        boolean commenterType = comment.isCustomer == 1 ? true : false;
        owner.listener.onItemUpdated(commenterId, commenterType);
    }
}
