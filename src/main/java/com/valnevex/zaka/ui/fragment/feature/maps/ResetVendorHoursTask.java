package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

/**
 * Hides both the hours and friends views and clears vendorPending. It shows the popup if photos
 * are done and requestId is still current.
 */
class ResetVendorHoursTask implements Runnable {
    final PlacesMapFragment fragment;
    final long requestId;

    ResetVendorHoursTask(PlacesMapFragment fragment, long requestId) {
        this.fragment = fragment;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        fragment.vendorPending = false;
        fragment.popupHolder.getHoursView().setVisibility(View.GONE);
        fragment.popupHolder.getFriendsView().setFriendsVisibility(View.GONE);
        if (!fragment.photosPending && requestId == fragment.requestId) {
            fragment.showPopup();
        }
    }
}
