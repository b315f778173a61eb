/*
 * Handles the avatar update reply. An error hides the spinner and shows any exception message. A
 * success shows a toast and the new avatar, refreshes the user, then asks the host to pop this
 * screen.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Image;

class SetAvatarCallback implements ResponseCallback {

	final EditProfilePhotosFragment fragment;
	final Image image;

	SetAvatarCallback(EditProfilePhotosFragment fragment, Image image) {
		this.fragment = fragment;
		this.image = image;
	}

	@Override
	public void onError(ErrorType type, Exception exception) {
		fragment.hideLoading();
		if (exception != null && !TextUtils.isEmpty(exception.getMessage()) && fragment.isAdded()) {
			fragment.showAlert(fragment.getString(R.string.error_title), exception.getMessage());
		}
	}

	@Override
	public void onSuccess(Object data) {
		fragment.hideLoading();
		// The toast and the pop go through runIfAdded, while refreshUser is called directly and
		// starts its own request.
		fragment.runIfAdded(new AvatarToastRunnable(this));
		fragment.refreshUser();
		fragment.runIfAdded(new AvatarHomeRefreshRunnable(this));
	}
}
