/*
 * Fills the popup's photo strip with up to count recent-photo URLs from ImageUrls, then ends the
 * photo half of popup loading. The strip is shown only when there is at least one URL and the
 * request is still current; otherwise it is hidden.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.valnevex.zaka.adapter.VendorMapAdapter;
import com.valnevex.zaka.api.ImageUrls;

class ShowPhotoListTask implements Runnable {
    final PhotoListCallback parent;
    final int count;

    ShowPhotoListTask(PhotoListCallback parent, int count) {
        this.parent = parent;
        this.count = count;
    }

    public void run() {
        List<String> photoUrls = new ArrayList<>();
        // For example, count 3 builds URLs for indexes 1, 2 and 3, using the parent's albumType
        // and flag.
        for (int i = 1; i <= count; i++) {
            photoUrls.add(ImageUrls.getMerchantRecentUrl(parent.albumType, parent.flag, i));
        }

        if (photoUrls.size() > 0 && parent.requestId == parent.fragment.popupTime) {
            parent.fragment.popupHolder.getVendorPhotosContainer().setVisibility(View.VISIBLE);
            // A new VendorMapAdapter replaces whatever adapter the strip held for the previous
            // popup.
            VendorMapAdapter adapter = new VendorMapAdapter(photoUrls, parent.fragment.getActivity());
            parent.fragment.popupHolder.getVendorPhotos().setAdapter(adapter);
        } else {
            parent.fragment.popupHolder.getVendorPhotosContainer().setVisibility(View.GONE);
        }
        // hoursLoading is cleared even when the strip is hidden. The popup then opens only if
        // merchantLoading is also false.
        parent.fragment.hoursLoading = false;
        if (!parent.fragment.merchantLoading && parent.requestId == parent.fragment.popupTime) {
            parent.fragment.showPopup();
        }
    }
}
