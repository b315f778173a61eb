/*
 * Asks the host HomeActivity to pop the current fragment once a user profile reply has been
 * stored. The cast requires that host.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.ui.HomeActivity;

class HomeRefreshRunnable implements Runnable {

	final EditProfilePhotosFragment fragment;

	HomeRefreshRunnable(EditProfilePhotosFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		((HomeActivity) fragment.getActivity()).popCurrentFragment();
	}
}
