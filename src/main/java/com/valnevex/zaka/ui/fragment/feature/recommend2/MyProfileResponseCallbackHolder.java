/*
 * Handles the response to a page request for the private photos of the user's own profile. The
 * JSON array is parsed into ExplorePhoto items. Each item is wrapped in a
 * PhotoRecommendationObject of type "Image" that carries the photo and its timestamps, and the
 * wrappers are appended to the fragment's private list. A non-array result goes to onError, which
 * marks the private tab ERROR; both paths notify the fragment and clear privateLoaded.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.model.ExplorePhoto;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.utils.GsonProvider;

class MyProfileResponseCallbackHolder implements ResponseCallback {

    final MyProfileRecommendFragment fragment;

    MyProfileResponseCallbackHolder(MyProfileRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType type, Exception error) {
        fragment.privateLoadState = LoadState.ERROR;
        fragment.notifyLoadFinished();
        fragment.privateLoaded = false;
    }

    @Override
    public void onSuccess(Object result) {
        if (!(result instanceof JSONArray)) {
            onError(ErrorType.RequestFailed, new ApiException(result.toString()));
        } else {
            // An empty array sets privateHasMore, which stops the scroll listener from asking for
            // more private pages.
            if (TextUtils.isEmpty(result.toString()) || ((JSONArray) result).length() == 0) {
                fragment.privateHasMore = true;
            }
            ArrayList<ExplorePhoto> photos = new ArrayList<>();
            List<ExplorePhoto> parsed = GsonProvider.getGson().fromJson(result.toString(), new PrivatePhotosResponseType(this).getType());
            photos.addAll(parsed);

            // wrap each private photo so it can be shown alongside recommendations
            ArrayList<PhotoRecommendationObject> cppList = new ArrayList<>();
            for (ExplorePhoto photo : photos) {
                PhotoRecommendationObject cpp = new PhotoRecommendationObject();
                cpp.setType("Image");
                cpp.setImageInProfile(photo);
                cpp.setCreatedAt(photo.getCreatedAt());
                cpp.setUpdatedAt(photo.getUpdatedAt());
                cppList.add(cpp);
            }
            fragment.privatePhotos.addAll(cppList);
            // The state is set before the notify call, so notifyLoadFinished already observes
            // FINISH.
            fragment.privateLoadState = LoadState.FINISH;
            fragment.notifyLoadFinished();
            fragment.privateLoaded = false;
        }
    }
}
