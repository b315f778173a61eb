/*
 * On an item tap, hands the whole private photo list and the tapped position to the photo view's
 * onImagesLoaded callback.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.view.ItemClickListener;

class PhotoPrivateClickListener implements ItemClickListener {
    final IHLPlacePhotoView photoView;

    PhotoPrivateClickListener(IHLPlacePhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (photoView.clickListener != null) {
            // Both the list and the callback are read at tap time. With no callback set, the tap
            // is ignored.
            photoView.clickListener.onImagesLoaded(photoView.privatePhotos, position);
        }
    }
}
