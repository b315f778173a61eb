/*
 * Handles the reply to addVendor's removeMerchantOrImport request. On success it deletes the local
 * place record, saves the referral, redraws the list and shows the "Dismissed!" dialog. On error
 * it hides the loading overlay and alerts only when there is a message and the fragment is
 * attached.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Referral;

class VendorAddCallback implements ResponseCallback {

	final MessagesFragment fragment;
	final boolean isMerchant;
	final Referral referral;

	VendorAddCallback(MessagesFragment fragment,
			boolean isMerchant, Referral referral) {
		this.fragment = fragment;
		this.isMerchant = isMerchant;
		this.referral = referral;
	}

	@Override
	public void onError(ErrorType errorType,
			Exception e) {

		fragment.hideLoading();
		if (e != null && !TextUtils.isEmpty(e.getMessage())
				&& fragment.isAdded()) {
			fragment.showAlert(
					fragment.getString(R.string.error_title),
					e.getMessage());
		}
	}

	@Override
	public void onSuccess(Object response) {
		// A merchant referral whose merchant is not stored locally falls through to the
		// non-merchant delete, as every import does.
		if (isMerchant && AppDatabase.DB.hasMerchant(referral.getVendorID())) {
			AppDatabase.DB.deleteMerchant(referral.getVendorID());
		} else {
			AppDatabase.DB.deleteNonMerchant(referral.getVendorID());
		}
		AppDatabase.DB.saveReferral(referral);
		fragment.runIfAdded(new VendorAddRunnable(this));
		fragment.showSuccessDialog("Dismissed!");
	}
}
