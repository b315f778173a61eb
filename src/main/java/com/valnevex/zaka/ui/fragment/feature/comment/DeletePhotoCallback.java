/*
 * Handles the server reply to a photo delete started by DeletePhotoThread, reaching the fragment
 * through the thread. Both paths hide loading. An error shows an alert only when the exception has
 * a non-empty message and the fragment is added, and success posts a ScrollEvent through
 * runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class DeletePhotoCallback implements ResponseCallback {
	final DeletePhotoThread thread;

	DeletePhotoCallback(DeletePhotoThread thread) {
		this.thread = thread;
	}

	@Override
	public void onError(ErrorType type, Exception exception) {
		thread.fragment.hideLoading();

		if(exception != null && !TextUtils.isEmpty(exception.getMessage()) && thread.fragment.isAdded()) {
			thread.fragment.showAlert(thread.fragment.getString(R.string.error_title), exception.getMessage());
		}
	}

	@Override
	public void onSuccess(Object response) {
		thread.fragment.hideLoading();
		thread.fragment.runIfAdded(new PostScrollEventRunnable(this));
	}
}
