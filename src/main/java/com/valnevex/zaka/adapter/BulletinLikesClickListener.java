/*
 * Opens the list of who liked a post: on a tap it builds a FeedLikesFragment2 from the post's id
 * and asks the adapter's activity, which must be a HomeActivity, to show it.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.model.BulletinBoard;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.FeedLikesFragment2;

class BulletinLikesClickListener implements View.OnClickListener {
    final BulletinBoardAdapter adapter;
    final BulletinBoard board;

    BulletinLikesClickListener(BulletinBoardAdapter adapter, BulletinBoard board) {
        this.adapter = adapter;
        this.board = board;
    }

    @Override
    public void onClick(View view) {
        FeedLikesFragment2 likesFragment = FeedLikesFragment2.newInstance(board.getBulletinBoardID());
        ((HomeActivity)adapter.activity).showFragment(likesFragment);
    }
}
