/*
 * Shows the private photo view and notifies its adapter, so the list redraws from its current
 * contents.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class ShowEmptyRunnable implements Runnable {
    final IHLPlacePhotoView photoView;

    ShowEmptyRunnable(IHLPlacePhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void run() {
        photoView.privatePhotoView.setVisibility(View.VISIBLE);
        // Runs after the view is made visible, so the redraw happens in a shown list.
        photoView.privatePhotoAdapter.notifyDataSetChanged();
    }
}
