/*
 * Handles the server response to a photo upload made through AlbumCheckCallback, reading its
 * fragment, description and flags. A JSON object response counts as success: it tracks the upload,
 * hides the mask, deletes the source file, parses the photo and queues the success dialog. Any
 * other response, or a failure, resets the uploading flag, shows an alert and queues
 * UploadErrorRunnable to pop fragments.
 */
package com.valnevex.zaka.ui.fragment;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.ExplorePhoto;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONObject;

class PhotoUploadCallback2 implements ResponseCallback {
    final AlbumCheckCallback holder;

    PhotoUploadCallback2(AlbumCheckCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        // Error
        holder.fragment.hideLoading();
        holder.fragment.uploading = false;
        // A missing exception or an empty message falls back to the generic error text from
        // resources.
        if (e == null || TextUtils.isEmpty(e.getMessage())) {
            holder.fragment.showAlertResource(
                    R.string.merchant_add_upload_photo_error,
                    R.string.error_general);
        } else {
            holder.fragment.showAlert(holder.fragment.getString(
                    R.string.merchant_add_upload_photo_error),
                    e.getMessage());
        }
        holder.fragment.runIfAdded(new UploadErrorRunnable(this));
    }

    @Override
    public void onSuccess(Object o) {
        // Any payload that is not a JSONObject, including null, is handled as a failed request.
        if (o instanceof JSONObject) {
            // Track
            holder.fragment.trackPhotoUpload(holder.shareToFacebook,
                    holder.privatePhoto, "postButton");
            // Hide loading
            holder.fragment.hideLoading();
            holder.fragment.deleteSourceFile();
            // Parse the uploaded photo
            ExplorePhoto photo = GsonProvider.getGson().fromJson(
                    o.toString(),
                    ExplorePhoto.class);
            // These fields are filled in locally after parsing; the merchant type decides whether
            // the vendor id goes into the merchant id or the import id.
            photo.albumTypeID = "CUSTOMER_PHOTOS";
            photo.setDescription(holder.description);
            if (holder.fragment.merchant.isZakaMerchant()) {
                photo.setMerchantID(holder.fragment.merchant.getVenderId());
            } else {
                photo.setImportID(holder.fragment.merchant.getVenderId());
            }

            // Show success alert
            holder.fragment.runIfAdded(new UploadSuccessRunnable(this, photo));
        } else {
            onError(ErrorType.RequestFailed, null);
        }
    }
}
