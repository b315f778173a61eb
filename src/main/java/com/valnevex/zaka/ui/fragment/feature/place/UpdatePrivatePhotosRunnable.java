package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.model.Image;

import java.util.List;

class UpdatePrivatePhotosRunnable implements Runnable {
    final IHLPlacePhotoView photoView;
    final List<Image> images;

    UpdatePrivatePhotosRunnable(IHLPlacePhotoView photoView, List<Image> images) {
        this.photoView = photoView;
        this.images = images;
    }

    @Override
    public void run() {
        // Runs on the UI thread, where the adapter reads this list and where updateEmptyState then
        // reads both lists as they are. A null or empty result still clears privatePhotos and ends
        // in FINISH.
        photoView.privatePhotos.clear();
        if (images != null) {
            photoView.privatePhotos.addAll(images);
        }
        photoView.privatePhotosState = PhotoLoadState.FINISH;
        photoView.updateEmptyState();
    }
}
