package com.valnevex.zaka.ui.fragment.feature.place;

/**
 * Hides the photo section (neither list has entries); posted to the UI thread.
 */
class PhotoLoadRunnable implements Runnable {
    final IHLPlacePhotoView photoView;

    PhotoLoadRunnable(IHLPlacePhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void run() {
        photoView.hide();
    }
}
