/*
 * Confirm handler for the "referral can't be found" dialog; confirming runs no code here.
 */
package com.valnevex.zaka.adapter.holder;

import com.valnevex.zaka.ui.fragment.ConfirmCallback;

class ReferralDialogCallback2 implements ConfirmCallback {

	final RecommendPlaceClickListener recommendClick;

	ReferralDialogCallback2(RecommendPlaceClickListener recommendClick) {
		this.recommendClick = recommendClick;
	}

	@Override
	public void onConfirm() {}
}
