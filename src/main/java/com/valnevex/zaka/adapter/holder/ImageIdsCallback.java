/*
 * Handles an album's image list. It collects up to four ImageID values starting from the end of
 * the array, stores them on the newsfeed object, marks the vendor images as loaded and asks the
 * adapter to redraw on the UI thread. On error it clears isLoadedPhotoMerchant instead.
 */
package com.valnevex.zaka.adapter.holder;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ImageIdsCallback implements ResponseCallback {
    final AlbumLookupCallback albumCallback;

    ImageIdsCallback(final AlbumLookupCallback albumCallbackIn) {
        albumCallback = albumCallbackIn;
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof JSONArray) {
            JSONArray dataJsonArray = (JSONArray) data;
            List<Integer> imageIDs = new ArrayList<>();
            // Walks backwards, so with six entries at indexes 0 to 5 the list becomes 5, 4, 3, 2.
            // An entry that throws JSONException is logged and does not count toward the four.
            for (int i = dataJsonArray.length() - 1; i >= 0; i--) {
                try {
                    JSONObject object = dataJsonArray.getJSONObject(i);
                    int imageID = object.getInt("ImageID");
                    imageIDs.add(imageID);
                    if (imageIDs.size() >= 4) {
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs even when no ID was read, storing an empty list and still marking the images as
            // loaded.
            albumCallback.newsfeedObject.setListVendorImageID(imageIDs);
            albumCallback.newsfeedObject.vendorImageIDLoaded = true;
            // Adapter change notifications must run on the main thread, so the redraw is posted
            // through the row's activity.
            albumCallback.holder.activity.runOnUiThread(new NotifyDataRunnable(this));
        }
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        albumCallback.newsfeedObject.isLoadedPhotoMerchant = false;
    }
}
