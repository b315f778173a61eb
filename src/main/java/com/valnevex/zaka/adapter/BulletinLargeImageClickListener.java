/*
 * Handles taps on a post's large image exactly as the thumbnail listener does: a
 * BulletinImageFragment for the image id is shown through HomeActivity's support fragment manager,
 * and any exception is printed and dropped.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.model.BulletinBoard;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BulletinImageFragment;

class BulletinLargeImageClickListener implements View.OnClickListener {
    final BulletinBoardAdapter adapter;
    final BulletinBoard board;

    BulletinLargeImageClickListener(BulletinBoardAdapter adapter, BulletinBoard board) {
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
