/*
 * Handles the response to a page request for another user's public photos and recommendations. A
 * JSON array is parsed by Gson and appended to the fragment's public list; any other result is
 * passed to onError as a RequestFailed error. Each path sets the public load state, calls
 * notifyLoadFinished and clears publicLoaded, so paging can continue.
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

class PublicLoadCallback implements ResponseCallback {

    final PublicRecommendFragment fragment;

    PublicLoadCallback(PublicRecommendFragment fragment) {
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
            // An empty array sets publicHasMore, which the scroll listener reads as a signal to
            // stop loading public pages.
            if (TextUtils.isEmpty(result.toString()) || ((JSONArray) result).length() == 0) {
                fragment.publicHasMore = true;
            }
            List<PhotoRecommendationObject> cpp = GsonProvider.getGson().fromJson(result.toString(), new PublicResponseType(this).getType());
            fragment.publicPhotos.addAll(cpp);
            fragment.publicLoadState = LoadState.FINISH;
            fragment.notifyLoadFinished();
            fragment.publicLoaded = false;
        }
    }
}
