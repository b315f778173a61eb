/*
 * Shows a short confirmation dialog, throttled through MessagesFragment.lastToastTime, and
 * schedules its dismissal. The text "Dismissed!" selects DeclineDialog, and any other text selects
 * MessageDialogFragment; the text is passed as the message argument.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.os.Bundle;
import android.os.Handler;

import com.valnevex.zaka.ui.fragment.BaseLoadingFragment;
import com.valnevex.zaka.ui.fragment.feature.callback.DeclineDialog;
import com.valnevex.zaka.ui.fragment.feature.callback.MessageDialogFragment;

class SuccessDialogRunnable implements Runnable {
	
	final MessagesFragment fragment;
	final String message;

	SuccessDialogRunnable(MessagesFragment fragment, String message) {
		this.fragment = fragment;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			// For example, a dialog shown at 10000 ms blocks others until 13500 ms, so a call at
			// 12000 ms gives a gap of 2000 and is skipped.
			long currentTimeMillis = System
					.currentTimeMillis();
			// show at most one dialog per 3.5 seconds
			if (currentTimeMillis
					- fragment.lastToastTime >= 3500) {
				fragment.lastToastTime = System.currentTimeMillis();
				if (fragment.swipeRefreshLayout != null) {
					fragment.swipeRefreshLayout
							.setRefreshing(false);
				}
				fragment.hideLoading();
				// This local variable shadows the fragment field, which is why the show call
				// reaches the fragment manager through this.fragment.
				BaseLoadingFragment fragment = null;
				if (message.equals("Dismissed!")) {
					fragment = new DeclineDialog();
				} else {
					fragment = new MessageDialogFragment();
				}
				Bundle args = new Bundle();
				args.putString("message", message);
				fragment.setArguments(args);
				fragment.show(this.fragment.getFragmentManager(),
						"Add Merchant.Success");
				// Handler() binds to the calling thread's looper. The dialog closes after 3500 ms,
				// the same length as the throttle window.
				new Handler().postDelayed(
						new DismissDialogRunnable(this, fragment), 3500);
			}
		} catch (Exception e) {
			// Any failure while showing the dialog is printed, and no dialog appears.
			e.printStackTrace();
		}

	}
}
