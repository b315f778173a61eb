/*
 * Opens the photo viewer for the row's current place image with scrollToBottom set to true when
 * the comment bar is tapped.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;

// Comment tabbar
class PlaceCommentClickListener implements View.OnClickListener {
    final PlaceViewHolder holder;

    PlaceCommentClickListener(PlaceViewHolder holderIn) {
        holder = holderIn;
    }

    @Override
    public void onClick(View view) {
        holder.openPhotoViewer(holder.placeImage, true);
    }
}
