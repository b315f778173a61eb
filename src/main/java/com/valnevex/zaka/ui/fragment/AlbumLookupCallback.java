/*
 * Handles the user's album list for a private upload. onSuccess runs only while the fragment is
 * attached. It finds the first album typed CUSTOMER_PRIVATE_VENDOR_PHOTOS and calls
 * uploadPrivateVendorImage with that album's id and the selected place's vendor id and Zaka flag.
 * It hands the result to a PhotoUploadCallback. Any other response, or no matching album, ends in
 * onError, which resets the fragment's loading state and shows an alert.
 */
package com.valnevex.zaka.ui.fragment;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AlbumLookupCallback implements ResponseCallback {
    final UploadPrivatePhotoFragment owner;
    final boolean shareToFacebook;
    final boolean privatePhoto;
    final String description;
    final int userId;
    final String photoPath;

    AlbumLookupCallback(UploadPrivatePhotoFragment owner, String photoPath, int userId, String description, boolean shareToFacebook, boolean privatePhoto) {
        this.owner = owner;
        this.photoPath = photoPath;
        this.userId = userId;
        this.description = description;
        this.shareToFacebook = shareToFacebook;
        this.privatePhoto = privatePhoto;
    }

    @Override
    public void onSuccess(Object response) {
        if (response != null && response instanceof JSONArray) {

            // When the fragment has been detached, only the uploading flag is cleared; no upload
            // is started and no alert is shown.
            if (owner.isAdded()) {
                JSONArray albums = (JSONArray) response;
                JSONObject privateAlbum = null;

                for (int i = 0; i < albums.length(); ++i) {
                    try {
                        JSONObject item = albums.getJSONObject(i);

                        // Entries that throw while being read are skipped, so one bad item does
                        // not stop the search.
                        if (item.has("AlbumTypeID") && item.getString("AlbumTypeID").equals("CUSTOMER_PRIVATE_VENDOR_PHOTOS")) {
                            privateAlbum = item;
                            break;
                        }
                    }
                    catch (JSONException ex) {
                    }
                }

                if (privateAlbum == null) {
                    onError(ErrorType.RequestFailed, null);

                    return;
                }

                // optInt yields 0 when AlbumID is absent or not a number. The Zaka flag is passed
                // to PhotoUploadCallback too, which uses it to choose between merchant id and
                // import id on the new photo.
                ApiRequests.uploadPrivateVendorImage(photoPath, privateAlbum.optInt("AlbumID"), userId, owner.merchant.getVenderId(), owner.merchant.isZakaMerchant(), description, shareToFacebook, new PhotoUploadCallback(this, owner.merchant.isZakaMerchant()));
            }
            else {
                owner.uploading = false;
            }
        }
        else {
            onError(ErrorType.RequestFailed, null);
        }
    }

    @Override
    public void onError(ErrorType errorType, Exception ex) {
        owner.hideLoading();
        owner.uploading = false;

        // Unlike AlbumCheckCallback, this does not check that the fragment is attached before
        // reading the exception message.
        if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
            owner.showAlert(owner.getString(R.string.merchant_add_upload_photo_error), ex.getMessage());
        } else {
            owner.showAlertResource(R.string.merchant_add_upload_photo_error, R.string.error_general);
        }
    }
}
