/*
 * Sets the photo view's view-all count on the UI thread, then starts the vendor image and
 * recommendation count request.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.api.ApiRequests;

class ViewCountUiRunnable implements Runnable {
    final ViewCountResponseHandler handler;
    final int count;

    ViewCountUiRunnable(ViewCountResponseHandler handler, int count) {
        this.handler = handler;
        this.count = count;
    }

    @Override
    public void run() {
        handler.photoView.setViewAllCount(count);
        // The new request starts only after the count is set, and reuses the first request's page
        // index and refresh flag.
        ApiRequests.countVendorImagesAndRecs(new ViewCountFetchHandler(this), handler.pageIndex, handler.forceRefresh);
    }
}
