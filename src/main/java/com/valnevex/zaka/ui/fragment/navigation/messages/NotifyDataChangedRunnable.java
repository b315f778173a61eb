/*
 * Redraws the list fragment's rows after a message action callback changed them.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

class NotifyDataChangedRunnable implements Runnable {
	final MessageActionCallback callback;

	NotifyDataChangedRunnable(final MessageActionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.fragment.adapter.notifyDataSetChanged();
	}
}
