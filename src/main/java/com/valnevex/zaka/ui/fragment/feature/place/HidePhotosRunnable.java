/*
 * Hides the public photo view as a Runnable, so the change can run on the UI thread.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class HidePhotosRunnable implements Runnable {
    final IHLPlacePhotoView photoView;

    HidePhotosRunnable(IHLPlacePhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void run() {
        photoView.publicPhotoView.setVisibility(View.GONE);
    }
}
