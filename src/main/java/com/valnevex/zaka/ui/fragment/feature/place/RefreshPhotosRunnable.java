package com.valnevex.zaka.ui.fragment.feature.place;

class RefreshPhotosRunnable implements Runnable {
    final IHLPlacePhotoView photoView;

    RefreshPhotosRunnable(IHLPlacePhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void run() {
        // Shows the photo section (a list has entries); posted to the UI thread.
        photoView.show();
    }
}
