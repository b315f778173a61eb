/*
 * Asks the host HomeActivity to pop the current fragment after an avatar change. The cast requires
 * the host to be a HomeActivity.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.ui.HomeActivity;

class AvatarHomeRefreshRunnable implements Runnable {

	final SetAvatarCallback callback;

	AvatarHomeRefreshRunnable(SetAvatarCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		((HomeActivity) callback.fragment.getActivity()).popCurrentFragment();
	}
}
