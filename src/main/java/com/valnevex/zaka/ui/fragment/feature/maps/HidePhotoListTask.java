/*
 * Runs when the photo list request fails or returns a non-array: it clears hoursLoading, hides the
 * photo strip, and opens the popup once merchantLoading is also false for the current request.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

class HidePhotoListTask implements Runnable {

    final PhotoListCallback parent;

    HidePhotoListTask(PhotoListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.hoursLoading = false;
        parent.fragment.popupHolder.getVendorPhotosContainer().setVisibility(View.GONE);
        if (!parent.fragment.merchantLoading && parent.requestId == parent.fragment.popupTime) {
            parent.fragment.showPopup();
        }
    }
}
