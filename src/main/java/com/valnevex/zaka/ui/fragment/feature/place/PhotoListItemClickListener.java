/*
 * On an item tap, hands the whole public photo list and the tapped position to the photo view's
 * onRecommendationsLoaded callback.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.view.ItemClickListener;

class PhotoListItemClickListener implements ItemClickListener {
    final IHLPlacePhotoView photoView;

    PhotoListItemClickListener(IHLPlacePhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The list is read at tap time, so it reflects the latest public photos. With no callback
        // set, the tap is ignored.
        if (photoView.clickListener != null) {
            photoView.clickListener.onRecommendationsLoaded(photoView.publicPhotos, position);
        }
    }
}
