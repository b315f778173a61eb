/*
 * Handles the album list returned for a non-private upload and starts the real upload. onSuccess
 * scans the JSON array for the first album whose AlbumTypeID is CUSTOMER_PHOTOS, builds an Album
 * from it and passes its id, with the user, file path, description and share flag, to
 * ApiRequests.uploadAlbumImage. A wrong response type or a missing album goes to onError, which
 * clears the fragment's loading overlay and uploading flag and shows an alert.
 */
package com.valnevex.zaka.ui.fragment;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Album;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AlbumCheckCallback implements ResponseCallback {
    final UploadPrivatePhotoFragment fragment;
    final boolean privatePhoto;
    final boolean shareToFacebook;
    final String photoPath;
    final int userId;
    final String description;

    /**
     * The argument order here differs from AlbumLookupCallback's constructor, so check the order
     * at the call site when adding parameters.
     */
    AlbumCheckCallback(UploadPrivatePhotoFragment fragment, boolean shareToFacebook,
                       boolean privatePhoto, String description, int userId, String photoPath) {
        this.fragment = fragment;
        this.shareToFacebook = shareToFacebook;
        this.privatePhoto = privatePhoto;
        this.description = description;
        this.userId = userId;
        this.photoPath = photoPath;
    }

    @Override
    public void onSuccess(Object response) {
        if (!(response instanceof JSONArray)) {
            onError(ErrorType.RequestFailed, null);

            return;
        }

        JSONArray albums = (JSONArray) response;
        Album customerPhotoAlbum = null;

        // Only the first matching album is used; an entry that fails to parse is skipped and the
        // scan goes on.
        for (int index = 0; index < albums.length(); ++index) {
            try {
                JSONObject item = albums.getJSONObject(index);

                if (item.has("AlbumTypeID") && item.getString("AlbumTypeID").equals("CUSTOMER_PHOTOS")) {
                    customerPhotoAlbum = new Album(item);
                    break;
                }
            }
            catch (JSONException jsonException) {
            }
        }

        if (customerPhotoAlbum == null) {
            onError(ErrorType.RequestFailed, null);

            return;
        }

        // The upload result goes to a PhotoUploadCallback2 that wraps this callback, so it can
        // reach the fields stored here.
        ApiRequests.uploadAlbumImage(new PhotoUploadCallback2(this), userId, photoPath, customerPhotoAlbum.getAlbumID(), description, shareToFacebook);
    }

    @Override
    public void onError(ErrorType errorType, Exception ex) {
        fragment.hideLoading();
        // Clearing uploading lets the Add and Cancel buttons work again after a failure.
        fragment.uploading = false;

        // The server's message is shown only while the fragment is still attached; otherwise, or
        // when there is no message, the generic error text is used.
        if (ex != null && !TextUtils.isEmpty(ex.getMessage()) && fragment.isAdded()) {
            fragment.showAlert(fragment.getString(R.string.merchant_add_upload_photo_error), ex.getMessage());
        } else {
            fragment.showAlertResource(R.string.merchant_add_upload_photo_error, R.string.error_general);
        }
    }


}
