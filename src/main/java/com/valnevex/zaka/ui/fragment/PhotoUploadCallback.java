/*
 * Finishes a private upload. On a JSON object response it logs the upload, hides loading and
 * removes the source file. It then builds an ExplorePhoto from the response, filling in the album
 * type, description and place id, and posts a success dialog. On any failure it resets the upload
 * state, removes the file, alerts the user and posts a runnable that pops fragments.
 */
package com.valnevex.zaka.ui.fragment;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.ExplorePhoto;
import com.valnevex.zaka.utils.GsonProvider;


import org.json.JSONObject;

class PhotoUploadCallback implements ResponseCallback {
    final AlbumLookupCallback owner;
    /**
     * Selects which id field of the new photo gets the vendor id.
     */
    private final boolean zakaMerchant;

    PhotoUploadCallback(AlbumLookupCallback owner, boolean zakaMerchant) {
        this.owner = owner;
        this.zakaMerchant = zakaMerchant;
    }

    @Override
    public void onSuccess(Object response) {
        if (!(response instanceof JSONObject)) {
            onError(ErrorType.RequestFailed, null);

            return;
        }

        owner.owner.trackPhotoUpload(owner.shareToFacebook, owner.privatePhoto, "postButton");

        owner.owner.hideLoading();

        owner.owner.deleteSourceFile();

        // Gson fills the photo from the response text; the fields set next are client-side values
        // the response may not carry.
        ExplorePhoto newPhoto = GsonProvider.getGson().fromJson(response.toString(), ExplorePhoto.class);
        newPhoto.albumTypeID = "CUSTOMER_PRIVATE_VENDOR_PHOTOS";
        newPhoto.setDescription(owner.description);
        // For example, a Zaka merchant with vendor id 42 yields merchantID 42, while a
        // non-merchant place yields importID 42.
        if (zakaMerchant) {
            newPhoto.setMerchantID(owner.owner.merchant.getVenderId());
        } else {
            newPhoto.setImportID(owner.owner.merchant.getVenderId());
        }

        // The uploading flag is not cleared on this path; the screen is expected to close from the
        // success dialog.
        owner.owner.runIfAdded(new SuccessDialogRunnable(this, newPhoto));
    }

    @Override
    public void onError(ErrorType errorType, Exception ex) {
        owner.owner.hideLoading();
        owner.owner.uploading = false;

        // On failure the source file is removed unless photos are kept.
        owner.owner.deleteSourceFile();

        if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
            owner.owner.showAlert(owner.owner.getString(R.string.merchant_add_upload_photo_error), ex.getMessage());
        } else {
            owner.owner.showAlertResource(R.string.merchant_add_upload_photo_error, R.string.error_general);
        }

        // Returning is posted after the alert call, and it runs only while the fragment is still
        // added.
        owner.owner.runIfAdded(new ReturnToHomeRunnable(this));
    }

}
