/*
 * Searches a vendor's albums for the one whose AlbumTypeID is CUSTOMER_PHOTOS and starts a
 * photo-list fetch for it, carrying flag, index and requestId along. If none matches,
 * ClearAlbumLoadingTask ends the photo half of popup loading. Failures go to HideAlbumViewTask,
 * which also hides the photo strip.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Album;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PhotoAlbumCallback implements ResponseCallback {

    final PlacesMapFragment fragment;
    /**
     * Holds the popupTime value at request time and is compared on reply to spot a reply for an
     * older popup.
     */
    final long requestId;
    final boolean flag;
    final int index;

    PhotoAlbumCallback(PlacesMapFragment fragment, long requestId, boolean flag, int index) {
        this.fragment = fragment;
        this.requestId = requestId;
        this.flag = flag;
        this.index = index;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {

        fragment.runIfAdded(new HideAlbumViewTask(this));
    }

    @Override
    public void onSuccess(Object response) {
        // A reply for an older popup returns without touching hoursLoading, leaving the flag to
        // the newer request.
        if (requestId == fragment.popupTime) {
            if (!(response instanceof JSONArray)) {
                onError(ErrorType.RequestFailed, new ApiException(response.toString()));
            } else {

                JSONArray array = (JSONArray) response;
                // The first matching album wins: fetchPhotoList takes over, and return skips the
                // fallback below.
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = array.getJSONObject(i);

                        if (object.has("AlbumTypeID") && "CUSTOMER_PHOTOS".equals(object.getString("AlbumTypeID"))) {
                            Album album = new Album(object);
                            fragment.fetchPhotoList(album.getAlbumID(), flag, index, requestId);
                            return;
                        }
                    } catch (JSONException jse) {
                    }
                }

                // Reached when the array is empty or holds no customer album, for example two
                // albums of other types.
                fragment.runIfAdded(new ClearAlbumLoadingTask(this));
            }
        }
    }
}
