/*
 * Toggles the like on the row's current place image when the heart icon is tapped. A row with no
 * place image bound ignores the tap.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;

class PlaceLikeClickListener implements View.OnClickListener {
    final PlaceViewHolder holder;

    PlaceLikeClickListener(PlaceViewHolder holderIn) {
        holder = holderIn;
    }

    final public void onClick(final View v) {
        if (holder.placeImage != null) {
            holder.toggleLike(holder.placeImage);
        }
    }
}
