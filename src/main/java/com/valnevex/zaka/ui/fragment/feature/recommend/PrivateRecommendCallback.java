/*
 * Receives a page of the user's private photos. A JSON array is parsed into ExplorePhoto objects,
 * and each is wrapped as a PhotoRecommendationObject of type "Image" so the pager can show it like
 * any other recommendation. Any other response, or an error, only clears the list fragment's
 * loading flag.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.model.ExplorePhoto;
import com.valnevex.zaka.model.PhotoRecommendationObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.utils.GsonProvider;

class PrivateRecommendCallback implements ResponseCallback {
    final RecommendListFragment fragment;

    @Override
    public void onError(ErrorType errorType, Exception error) {
        fragment.resetLoading();
    }

    @Override
    public void onSuccess(Object response) {
        if (response instanceof JSONArray) {
            List<ExplorePhoto> privatePhotos = new ArrayList();
            // Parsing goes through an ExplorePhoto list type, unlike the public callbacks, which
            // parse PhotoRecommendationObject directly.
            privatePhotos.addAll((Collection) GsonProvider.getGson().fromJson(response.toString(), new PrivateRecommendTypeToken(this).getType()));
            List<PhotoRecommendationObject> newPhotos = new ArrayList();
            Iterator it = privatePhotos.iterator();
            while (it.hasNext()) {
                ExplorePhoto photo = (ExplorePhoto) it.next();
                PhotoRecommendationObject obj = new PhotoRecommendationObject();
                // The wrapper copies the photo's created and updated times, so the wrapped item
                // carries the photo's own timestamps.
                obj.setType("Image");
                obj.setImageInProfile(photo);
                obj.setCreatedAt(photo.getCreatedAt());
                obj.setUpdatedAt(photo.getUpdatedAt());
                newPhotos.add(obj);
            }
            // A page with no items marks the list as ended inside appendPhotos.
            RecommendListFragment.appendLoadedPhotos(fragment, newPhotos);
        } else {
            // A non-array response is treated as a failed request and only resets loading.
            onError(ErrorType.RequestFailed, new ApiException(response.toString()));
        }
    }

    PrivateRecommendCallback(RecommendListFragment fragment) {
        this.fragment = fragment;
    }
}
