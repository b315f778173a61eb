/*
 * Redraws the list once a referral has been marked read, queued through runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

class ReferralUpdateRunnable implements Runnable {

	final ReferralActionCallback callback;

	ReferralUpdateRunnable(ReferralActionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.fragment.adapter.notifyDataSetChanged();
	}
}
