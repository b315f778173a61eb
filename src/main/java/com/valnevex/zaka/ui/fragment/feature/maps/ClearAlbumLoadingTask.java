/*
 * Ends the photo half of popup loading when no customer-photo album was found, and opens the popup
 * if merchantLoading is already false and the request is still current.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

class ClearAlbumLoadingTask implements Runnable {
    final PhotoAlbumCallback parent;

    ClearAlbumLoadingTask(PhotoAlbumCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.hoursLoading = false;
        if (!parent.fragment.merchantLoading && parent.requestId == parent.fragment.popupTime) {
            parent.fragment.showPopup();
        }
    }
}
