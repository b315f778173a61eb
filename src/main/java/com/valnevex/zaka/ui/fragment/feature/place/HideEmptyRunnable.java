/*
 * Hides the private photo view as a Runnable, so the change can run on the UI thread.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class HideEmptyRunnable implements Runnable {
    final IHLPlacePhotoView photoView;

    HideEmptyRunnable(IHLPlacePhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void run() {
        photoView.privatePhotoView.setVisibility(View.GONE);
    }
}
