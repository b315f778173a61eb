/*
 * Handles the reply to an album upload. A JSON object is parsed into an Image, which is set as the
 * avatar at once and appended to the grid, and any other reply is an error.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Image;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONObject;

class UploadPhotoCallback implements ResponseCallback {

	final EditProfilePhotosFragment fragment;

	UploadPhotoCallback(EditProfilePhotosFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(ErrorType errorType, Exception exception) {
		fragment.hideLoading();
		// While attached, every failure shows the same text. The error type and exception are not shown.
		if (!fragment.isAdded()) {
			return;
		}
		fragment.showAlert(fragment.getString(R.string.error_title), "An error occurred when updating profile. Please try again.");
	}

	@Override
	public void onSuccess(Object data) {
		if (data instanceof JSONObject) {
			Image img = GsonProvider.getGson().fromJson(data.toString(), Image.class);
			// setAsAvatar starts a second request right away, so every successful upload also
			// changes the avatar.
			fragment.setAsAvatar(img);
			fragment.runIfAdded(new AddUploadedPhotoRunnable(this, img));
		} else {
			onError(ErrorType.RequestFailed, new ApiException(data.toString()));
		}
	}
}
