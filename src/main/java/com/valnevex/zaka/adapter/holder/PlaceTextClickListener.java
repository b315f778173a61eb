/*
 * When the description's content is tapped, opens the photo viewer without scrolling to the
 * bottom, the same as a tap on the photo itself.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;

// photo description
class PlaceTextClickListener implements View.OnClickListener {
    final PlaceViewHolder holder;

    PlaceTextClickListener(PlaceViewHolder holderIn) {
        holder = holderIn;
    }

    @Override
    public void onClick(View view) {
        holder.openPhotoViewer(holder.placeImage, false);
    }
}
