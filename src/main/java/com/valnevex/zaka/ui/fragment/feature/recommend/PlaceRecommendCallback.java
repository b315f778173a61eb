/*
 * Receives a page of a place's public recommendations. A JSON array response is parsed with Gson
 * into PhotoRecommendationObject entries and appended to the list fragment. An error clears only
 * the loading flag, so a later page change can retry the same offset.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.utils.GsonProvider;

class PlaceRecommendCallback implements ResponseCallback {
    final RecommendListFragment fragment;

    @Override
    public void onError(ErrorType errorType, Exception error) {
        fragment.resetLoading();
    }

    @Override
    public void onSuccess(Object response) {
        if (response instanceof JSONArray) {
            List<PhotoRecommendationObject> newPhotos = new ArrayList();
            newPhotos.addAll((Collection) GsonProvider.getGson().fromJson(response.toString(), new PlaceRecommendTypeToken(this).getType()));
            RecommendListFragment.appendLoadedPhotos(fragment, newPhotos);
            return;
        }
        // A non-array response is reported as RequestFailed and ends in resetLoading, leaving
        // reachedEnd unchanged.
        onError(ErrorType.RequestFailed, new ApiException(response.toString()));
    }

    PlaceRecommendCallback(RecommendListFragment fragment) {
        this.fragment = fragment;
    }
}
