/*
 * Handles the reply to a merchant rating submission. A success hides loading, posts a
 * MerchantListEvent for the rated merchant on the default EventBus, and closes the screen. An
 * error hides loading and shows the exception's message when there is one.
 */
package com.valnevex.zaka.ui;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.MerchantListEvent;

import de.greenrobot.event.EventBus;

class RateMerchantCallback implements ResponseCallback {

	final RateMerchantActivity activity;
	RateMerchantCallback(RateMerchantActivity activity){
		this.activity = activity;
	}

	@Override
	public void onError(ErrorType type, final Exception ex) {
		activity.hideLoading();
		// When there is no message, no dialog is shown and the screen stays open with loading
		// hidden.
		if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {

			activity.showErrorMessage(activity.getString(R.string.error_title), ex.getMessage());

		}
	}

	@Override
	public void onSuccess(Object response) {
		activity.hideLoading();
		EventBus.getDefault().post(new MerchantListEvent(activity.merchant));
		activity.finish();
	}
}
