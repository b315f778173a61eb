package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.utils.GsonProvider;

import java.util.Collection;

import org.json.JSONArray;

class PhotoListResponseHandler implements ResponseCallback {
    final IHLPlacePhotoView photoView;

    PhotoListResponseHandler(IHLPlacePhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void onError(ErrorType error, Exception e) {
        // updateEmptyState reads the state fields, so the state is set before that call.
        photoView.publicPhotosState = PhotoLoadState.ERROR;
        photoView.updateEmptyState();
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof JSONArray) {
            // The conversion runs on this thread, the list change on the UI thread. If the
            // conversion throws, publicPhotos stays as it was and the state is not moved to FINISH.
            Collection photos = (Collection) GsonProvider.getGson().fromJson(object.toString(), new PhotoListTypeToken(this).getType());
            photoView.activity.runOnUiThread(new UpdatePublicPhotosRunnable(photoView, photos));
        } else {
            onError(ErrorType.RequestFailed, new ApiException(String.valueOf(object)));
        }
    }
}
