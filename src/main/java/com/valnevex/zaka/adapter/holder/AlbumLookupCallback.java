/*
 * Handles the album list for a referral row's merchant. It picks the first album whose AlbumTypeID
 * is CUSTOMER_PHOTOS and requests that album's images through an ImageIdsCallback, which reads
 * holder, newsfeedObject and listener from this object. On error it clears the
 * isLoadedPhotoMerchant flag that ReferralViewHolder.loadPhotos set to true before the request.
 */
package com.valnevex.zaka.adapter.holder;

import com.valnevex.zaka.adapter.NewsfeedAdapter;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Album;
import com.valnevex.zaka.model.NewsfeedObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AlbumLookupCallback implements ResponseCallback {
    final ReferralViewHolder holder;
    final NewsfeedObject newsfeedObject;
    final NewsfeedAdapter listener;

    AlbumLookupCallback(ReferralViewHolder holderIn, NewsfeedObject newsfeedObjectIn, NewsfeedAdapter listenerIn) {
        holder = holderIn;
        newsfeedObject = newsfeedObjectIn;
        listener = listenerIn;
    }

    @Override
    public void onSuccess(Object data) {
        // A response that is not a JSONArray is ignored, and isLoadedPhotoMerchant stays as it
        // was.
        if (data instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) data;
            for (int i = 0; i < ((JSONArray) data).length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Entries without AlbumTypeID, or that throw JSONException while being read,
                    // are skipped. The break stops at the first match, so at most one image
                    // request is made.
                    if (jsonObject.has("AlbumTypeID") && "CUSTOMER_PHOTOS".equals(jsonObject.getString("AlbumTypeID"))) {
                        Album album = new Album(jsonObject);
                        ApiRequests.getAlbum(new ImageIdsCallback(this), album.getAlbumID());
                        break;
                    }
                } catch (JSONException ignored) {
                }
            }
        }
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        newsfeedObject.isLoadedPhotoMerchant = false;
    }
}
