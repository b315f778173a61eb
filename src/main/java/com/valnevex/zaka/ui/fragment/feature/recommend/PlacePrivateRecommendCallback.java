/*
 * Handles a page of a place's private photos. The JSON array is parsed into Image objects, and
 * each is stamped with the private album type, the fragment's merchant and the signed-in user's
 * id. Each Image is then converted to an ExplorePhoto, wrapped as an "Image"
 * PhotoRecommendationObject and appended to the list fragment. A null or non-array response and
 * onError both end in resetLoading, so a later swipe can retry the same page.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.model.ExplorePhoto;
import com.valnevex.zaka.model.Image;
import com.valnevex.zaka.model.PhotoRecommendationObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.utils.GsonProvider;

class PlacePrivateRecommendCallback implements ResponseCallback {
    final RecommendListFragment fragment;

    @Override
    public void onSuccess(Object response) {
        // Null and non-array responses both go to onError, which clears only the loading flag.
        if (response == null || !(response instanceof JSONArray)) {
            onError(null, null);
            return;
        }
        List<Image> privatePhotos = (List) GsonProvider.getGson().fromJson(response.toString(), new PlacePhotoTypeToken(this).getType());
        // Every parsed photo gets the private-vendor album type, the current merchant and the
        // current user's id, overwriting whatever the response held for those fields.
        if (!(privatePhotos == null || privatePhotos.isEmpty())) {
            for (Image photo : privatePhotos) {
                photo.albumTypeID = "CUSTOMER_PRIVATE_VENDOR_PHOTOS";
                photo.baseMerchant = fragment.merchant;
                photo.setUserID(CurrentSession.CURRENT.getUser().getUserId());
            }
        }
        List<PhotoRecommendationObject> newPhotos = new ArrayList();
        Iterator it = privatePhotos.iterator();
        while (it.hasNext()) {
            Image image = (Image) it.next();
            ExplorePhoto photo2 = new ExplorePhoto();
            // The stamping above runs before this conversion, so the Image handed to fromImage
            // already carries those values.
            photo2.fromImage(image);
            PhotoRecommendationObject obj = new PhotoRecommendationObject();
            // Each photo is wrapped with type "Image" and its own created and updated times, the
            // same wrapping PrivateRecommendCallback uses.
            obj.setType("Image");
            obj.setImageInProfile(photo2);
            obj.setCreatedAt(photo2.getCreatedAt());
            obj.setUpdatedAt(photo2.getUpdatedAt());
            newPhotos.add(obj);
        }
        // An empty array still reaches appendLoadedPhotos, which then marks the list as fully
        // loaded.
        RecommendListFragment.appendLoadedPhotos(fragment, newPhotos);
    }

    @Override
    public void onError(ErrorType errorType, Exception error) {
        fragment.resetLoading();
    }

    PlacePrivateRecommendCallback(RecommendListFragment fragment) {
        this.fragment = fragment;
    }
}
