/*
 * Handles the response to a page request for a place's public photos and recommendations. A JSON
 * array is parsed by Gson and appended to the fragment's public list; any other result is sent
 * through onError as a RequestFailed error. Each path sets the public load state, calls
 * notifyLoadFinished and clears publicLoaded, so the scroll listener may ask again.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.utils.GsonProvider;

class PlaceLoadCallback implements ResponseCallback {

    final PlaceRecommendFragment fragment;

    PlaceLoadCallback(PlaceRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType type, Exception error) {
        fragment.publicLoadState = LoadState.ERROR;
        fragment.notifyLoadFinished();
        fragment.publicLoaded = false;
    }

    @Override
    public void onSuccess(Object result) {
        if (!(result instanceof JSONArray)) {
            onError(ErrorType.RequestFailed, new ApiException(result.toString()));
        } else {
            // A zero-length array sets publicHasMore, which ends scroll-triggered loads for this
            // tab.
            if (TextUtils.isEmpty(result.toString()) || ((JSONArray) result).length() == 0) {
                fragment.publicHasMore = true;
            }
            List<PhotoRecommendationObject> cpp = GsonProvider.getGson().fromJson(result.toString(), new PhotoRecommendationListType(this).getType());
            fragment.publicPhotos.addAll(cpp);
            fragment.publicLoadState = LoadState.FINISH;
            fragment.notifyLoadFinished();
            fragment.publicLoaded = false;
        }
    }
}
