/*
 * Handles the reply to a photo deletion. A failure hides the spinner and shows the exception text,
 * and a success refreshes the user and reloads the album.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class DeletePhotoCallback implements ResponseCallback {

	final EditProfilePhotosFragment fragment;

	DeletePhotoCallback(EditProfilePhotosFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(ErrorType type, Exception exception) {
		fragment.hideLoading();
		// A null or empty message shows no alert. getString needs the fragment attached.
		if (exception != null && !TextUtils.isEmpty(exception.getMessage()) && fragment.isAdded()) {
			fragment.showAlert(fragment.getString(R.string.error_title), exception.getMessage());
		}
	}

	@Override
	public void onSuccess(Object data) {
		fragment.hideLoading();
		fragment.refreshUser();
		fragment.loadAlbum();
	}
}
