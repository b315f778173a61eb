/*
 * Ends the vendor-hours half of popup loading without data. It clears merchantLoading, hides the
 * hours line and the friend strip, and opens the popup if hoursLoading is also false and requestId
 * still equals popupTime.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

class ResetVendorHoursTask implements Runnable {
    final PlacesMapFragment fragment;
    final long requestId;

    ResetVendorHoursTask(PlacesMapFragment fragment, long requestId) {
        this.fragment = fragment;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        fragment.merchantLoading = false;
        fragment.popupHolder.getVendorHours().setVisibility(View.GONE);
        fragment.popupHolder.getCommentTabContainer().setVisibility(View.GONE);
        if (!fragment.hoursLoading && requestId == fragment.popupTime) {
            fragment.showPopup();
        }
    }
}
