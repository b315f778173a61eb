/*
 * Redraws the list and stops the pull-to-refresh spinner after a referral is deleted.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

class RefreshDoneRunnable implements Runnable {

	final MessagesFragment fragment;

	RefreshDoneRunnable(MessagesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.adapter.notifyDataSetChanged();
		// This field stays null until onViewCreated assigns it.
		if (fragment.swipeRefreshLayout != null) {
			fragment.swipeRefreshLayout.setRefreshing(false);
		}
	}
}
