/*
 * Closes a success dialog once SuccessDialogRunnable's delay has passed. Any exception from
 * dismiss is printed and swallowed, so the posted callback never throws.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import com.valnevex.zaka.ui.fragment.BaseLoadingFragment;

class DismissDialogRunnable implements Runnable {

	final SuccessDialogRunnable	runnable;
	final BaseLoadingFragment	dialog;

	DismissDialogRunnable(SuccessDialogRunnable runnable,
			BaseLoadingFragment dialog) {
		this.runnable = runnable;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			dialog.dismiss();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
}
