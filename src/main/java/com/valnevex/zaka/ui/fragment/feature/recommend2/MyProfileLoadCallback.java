/*
 * Handles the response to a page request for the public photos of the user's own profile. Gson
 * parses a JSON array into recommendation objects and appends them to the fragment's public list;
 * any other result goes to the error path. Both paths set the public load state, notify the
 * fragment and clear publicLoaded.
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

class MyProfileLoadCallback implements ResponseCallback {

    final MyProfileRecommendFragment fragment;

    MyProfileLoadCallback(MyProfileRecommendFragment fragment) {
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
            // stop requesting public pages.
            if (TextUtils.isEmpty(result.toString()) || ((JSONArray) result).length() == 0) {
                fragment.publicHasMore = true;
            }
            List<PhotoRecommendationObject> cpp = GsonProvider.getGson().fromJson(result.toString(), new MyProfileResponseType(this).getType());
            fragment.publicPhotos.addAll(cpp);
            fragment.publicLoadState = LoadState.FINISH;
            fragment.notifyLoadFinished();
            fragment.publicLoaded = false;
        }
    }
}
