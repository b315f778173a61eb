/*
 * Handles the private photo list response. A failure, or any result that is not a JSONArray, marks
 * the private photos as ERROR and refreshes the empty state. A JSON array is parsed into Image
 * objects, each tagged with album type, merchant and current user. The list is then handed to
 * UpdatePrivatePhotosRunnable on the UI thread.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Image;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.utils.GsonProvider;

import java.util.List;

import org.json.JSONArray;

class ImageListResponseHandler implements ResponseCallback {
    final IHLPlacePhotoView photoView;

    ImageListResponseHandler(IHLPlacePhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void onError(ErrorType error, Exception e) {
        photoView.privatePhotosState = PhotoLoadState.ERROR;
        photoView.updateEmptyState();
    }

    @Override
    public void onSuccess(Object object) {
        // Anything but a JSONArray is treated as a failure, null included.
        if (object != null && object instanceof JSONArray) {
            // The array is turned back into JSON text and parsed by Gson, using the List<Image>
            // type captured by ImageListTypeToken.
            List<Image> images = (List<Image>) GsonProvider.getGson().fromJson(object.toString(), new ImageListTypeToken(this).getType());

            // A null or empty list skips tagging but is still posted to the UI thread below.
            if (images != null && !images.isEmpty()) {
                for (Image image : images) {
                    image.albumTypeID = "CUSTOMER_PRIVATE_VENDOR_PHOTOS";
                    image.baseMerchant = photoView.merchant;
                    image.setUserID(CurrentSession.CURRENT.getUser().getUserId());
                }
            }

            // The list changes on the UI thread, as the public photos' do.
            photoView.activity.runOnUiThread(new UpdatePrivatePhotosRunnable(photoView, images));
        } else {
            // Both arguments are null. onError reads neither of them.
            onError(null, null);
        }
    }
}
