/*
 * Redraws the list after acceptReferral has changed a referral's status, queued through
 * runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

class MessagesRefreshRunnable implements Runnable {

	final MessagesFragment fragment;

	MessagesRefreshRunnable(MessagesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.adapter.notifyDataSetChanged();
	}
}
