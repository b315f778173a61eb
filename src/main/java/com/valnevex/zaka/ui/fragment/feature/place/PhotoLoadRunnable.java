package com.valnevex.zaka.ui.fragment.feature.place;

/**
 * Wraps loadPhotos as a Runnable for posting. It adds no other work.
 */
class PhotoLoadRunnable implements Runnable {
    final IHLPlacePhotoView photoView;

    PhotoLoadRunnable(IHLPlacePhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void run() {
        photoView.loadPhotos();
    }
}
