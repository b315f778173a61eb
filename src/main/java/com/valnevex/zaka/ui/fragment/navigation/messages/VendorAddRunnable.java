/*
 * Redraws the list after VendorAddCallback has changed the stored place and referral.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

class VendorAddRunnable implements Runnable {

	final VendorAddCallback callback;

	VendorAddRunnable(VendorAddCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.fragment.adapter.notifyDataSetChanged();
	}
}
