/*
 * Opens the photo viewer for the row's current place image, read at tap time, without scrolling to
 * the bottom.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;

class PlacePhotoClickListener implements View.OnClickListener {
    final PlaceViewHolder holder;

    PlacePhotoClickListener(PlaceViewHolder holderIn) {
        holder = holderIn;
    }

    @Override
    public void onClick(final View view) {
        holder.openPhotoViewer(holder.placeImage, false);
    }
}
