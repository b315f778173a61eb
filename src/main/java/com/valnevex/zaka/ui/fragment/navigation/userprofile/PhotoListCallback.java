/*
 * Handles the album photo list. A JSON array is parsed with Gson into Image objects and handed to
 * PhotosLoadedRunnable, which replaces the grid data, and anything else counts as an error.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Image;
import com.valnevex.zaka.utils.GsonProvider;

import java.util.List;

import org.json.JSONArray;

class PhotoListCallback implements ResponseCallback {

	final EditProfilePhotosFragment fragment;

	PhotoListCallback(EditProfilePhotosFragment fragment) {
		this.fragment = fragment;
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
		// A reply that is not an array calls onError with a null exception, which hides the
		// spinner but shows no alert.
		if (!(data instanceof JSONArray)) {
			onError(ErrorType.RequestFailed, null);
		} else if (fragment.isAdded()) {
			// Gson needs the TypeToken subclass to keep the List<Image> element type at runtime.
			List<Image> images = GsonProvider.getGson().fromJson(data.toString(), new PhotoListTypeToken(this).getType());
			fragment.hideLoading();
			fragment.runIfAdded(new PhotosLoadedRunnable(this, images));
		}
	}
}
