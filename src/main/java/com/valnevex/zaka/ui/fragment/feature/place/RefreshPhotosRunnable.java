package com.valnevex.zaka.ui.fragment.feature.place;

class RefreshPhotosRunnable implements Runnable {
    final IHLPlacePhotoView photoView;

    RefreshPhotosRunnable(IHLPlacePhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void run() {
        // Wraps refreshPhotos as a Runnable for posting; it adds no other work.
        photoView.refreshPhotos();
    }
}
