/*
 * Opens a post's image when its thumbnail is tapped: it shows a BulletinImageFragment for the
 * image id through HomeActivity's support fragment manager under the tag
 * ViewBulletinImageFragment. Any exception, a failed activity cast included, is only printed.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.model.BulletinBoard;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BulletinImageFragment;

class BulletinImageClickListener implements View.OnClickListener {
    final BulletinBoardAdapter adapter;
    final BulletinBoard board;

    BulletinImageClickListener(BulletinBoardAdapter adapter, BulletinBoard board) {
        this.adapter = adapter;
        this.board = board;
    }

    @Override
    public void onClick(View view) {
        try {
            BulletinImageFragment.newInstance(board.getImageID())
                    .show(((HomeActivity)adapter.activity).getSupportFragmentManager(), "ViewBulletinImageFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
