/*
 * Opens the comments screen for one post: on a tap it builds a FeedCommentsFragment for the post
 * and asks the adapter's activity, which must be a HomeActivity, to show it.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.model.BulletinBoard;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.FeedCommentsFragment;

class BulletinCommentClickListener implements View.OnClickListener {
    final BulletinBoardAdapter adapter;
    final BulletinBoard board;

    BulletinCommentClickListener(BulletinBoardAdapter adapter, BulletinBoard board) {
        this.adapter = adapter;
        this.board = board;
    }

    @Override
    public void onClick(View view) {
        FeedCommentsFragment commentsFragment = FeedCommentsFragment.newInstance(board);
        ((HomeActivity)adapter.activity).showFragment(commentsFragment);
    }
}
