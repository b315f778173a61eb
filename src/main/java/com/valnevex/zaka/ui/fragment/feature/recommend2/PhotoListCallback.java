/*
 * Handles the reply to a private photo page request for PlaceRecommendFragment. A JSON array is
 * parsed into Image objects, and each one is wrapped as an Image-type PhotoRecommendationObject
 * tied to the fragment's merchant and the signed-in user, then appended to privatePhotos. Success
 * and error both set privateLoadState, call notifyLoadFinished and then clear privateLoaded.
 * notifyLoadFinished refreshes the grid only for FINISH while the private view is showing.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import android.text.TextUtils;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.ExplorePhoto;
import com.valnevex.zaka.model.Image;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.utils.GsonProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

class PhotoListCallback implements ResponseCallback {

    final PlaceRecommendFragment parent;

    PhotoListCallback(PlaceRecommendFragment place) {
        this.parent = place;
    }

    @Override
    public void onError(ErrorType type, Exception e) {
        // The state must be set before notifyLoadFinished reads it. With ERROR, that method skips
        // the grid refresh and only stops the swipe spinner.
        this.parent.privateLoadState = LoadState.ERROR;
        this.parent.notifyLoadFinished();
        this.parent.privateLoaded = false;
    }

    @Override
    public void onSuccess(Object response) {
        if (!(response instanceof JSONArray)) {
            // A non-array reply is routed through onError, with its text as the ApiException
            // message, so the load ends as ERROR.
            this.onError(ErrorType.RequestFailed, new ApiException(response.toString()));
        } else {
            if (TextUtils.isEmpty(response.toString()) || ((JSONArray) response).length() == 0) {
                this.parent.privateHasMore = true;
            }

            // An empty array parses to an empty list and adds nothing, but the load still ends as
            // FINISH.
            List images = (List) GsonProvider.getGson().fromJson(response.toString(),
                    new ImageListType(this).getType());
            if (images != null && !images.isEmpty()) {
                ArrayList photos = new ArrayList();
                Iterator iterator = images.iterator();

                // wrap each private image as a recommendation entry of the current user
                while (iterator.hasNext()) {
                    Image image = (Image) iterator.next();
                    // Each image gets this album type, the merchant and the signed-in user's id
                    // before fromImage converts it, so the converted photo is built from the
                    // updated image.
                    image.albumTypeID = "CUSTOMER_PRIVATE_VENDOR_PHOTOS";
                    image.baseMerchant = this.parent.merchant;
                    image.setUserID(CurrentSession.CURRENT.getUser().getUserId());
                    ExplorePhoto photo = new ExplorePhoto();
                    photo.fromImage(image);
                    PhotoRecommendationObject object = new PhotoRecommendationObject();
                    object.setType("Image");
                    object.setImageInProfile(photo);
                    // The wrapper copies its timestamps from the converted photo, so both report
                    // the same dates.
                    object.setCreatedAt(photo.getCreatedAt());
                    object.setUpdatedAt(photo.getUpdatedAt());
                    photos.add(object);
                }

                // Pages are appended, not replaced. ProfilePhotosFragment's onRefresh is what
                // empties the list.
                this.parent.privatePhotos.addAll(photos);
            }

            // Set before notifyLoadFinished, which checks for FINISH to decide whether to rebuild
            // the displayed grid.
            this.parent.privateLoadState = LoadState.FINISH;
            this.parent.notifyLoadFinished();
            this.parent.privateLoaded = false;
        }

    }
}
