package com.valnevex.zaka.ui.fragment.feature.place;

import java.util.Collection;

class UpdatePublicPhotosRunnable implements Runnable {
    final IHLPlacePhotoView photoView;
    final Collection photos;

    UpdatePublicPhotosRunnable(IHLPlacePhotoView photoView, Collection photos) {
        this.photoView = photoView;
        this.photos = photos;
    }

    @Override
    public void run() {
        // The adapter reads this list while it lays out, so it changes on the UI thread. The state
        // is set before updateEmptyState so that it sees FINISH.
        photoView.publicPhotos.clear();
        photoView.publicPhotos.addAll(photos);
        photoView.publicPhotosState = PhotoLoadState.FINISH;
        photoView.updateEmptyState();
    }
}
