/*
 * Counts the photos in a list reply, capped at five, and hands the count to ShowPhotoListTask,
 * which builds the image URLs and fills the popup strip. A non-array reply or an error goes to
 * HidePhotoListTask.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import java.util.ArrayList;
import java.util.List;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONArray;

class PhotoListCallback implements ResponseCallback {
    final PlacesMapFragment fragment;
    final int albumType;
    final boolean flag;
    final long requestId;

    PhotoListCallback(PlacesMapFragment fragment, int albumType, boolean flag, long requestId) {
        this.fragment = fragment;
        this.albumType = albumType;
        this.flag = flag;
        this.requestId = requestId;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {

        fragment.runIfAdded(new HidePhotoListTask(this));
    }

    @Override
    public void onSuccess(Object response) {
        if (!(response instanceof JSONArray)) {
            onError(ErrorType.RequestFailed, new ApiException(response.toString()));
        } else {
            // For example, a reply of 8 photos gives count 5. An empty array gives 0, which makes
            // ShowPhotoListTask hide the strip.
            int count = Math.min(5, ((JSONArray) response).length());
            List<String> photoUrls = new ArrayList<>();
            // URL indexes run from 1 to count inclusive, not from 0.
            for (int i = 1; i <= count; i++) {
                photoUrls.add(ImageUrls.getMerchantRecentUrl(albumType, flag, i));
            }

            fragment.runIfAdded(new ShowPhotoListTask(this, count));
        }
    }
}
