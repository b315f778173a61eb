/*
 * Opens a dialog fragment showing a bulletin image when tapped. The image is looked up by the
 * image ID of the BulletinBoard captured at construction.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.model.BulletinBoard;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BulletinImageFragment;

class BulletinImageClickListener implements View.OnClickListener {
    final IHLPlaceBulletin view;
    final BulletinBoard board;

    BulletinImageClickListener(IHLPlaceBulletin view, BulletinBoard board) {
        this.view = view;
        this.board = board;
    }

    @Override
    public void onClick(View v) {
        BulletinImageFragment fragment = BulletinImageFragment.newInstance(board.getImageID());
        // The cast requires the bulletin view's activity to be a HomeActivity; any other activity
        // type throws ClassCastException here.
        fragment.show(((HomeActivity) view.activity).getSupportFragmentManager(), "ViewBulletinImageFragment");
    }
}
