/*
 * Redraws the message list after a message action succeeds, queued through runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

class MessageUpdateRunnable implements Runnable {

	final MessageActionCallback2 callback;

	MessageUpdateRunnable(MessageActionCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.fragment.adapter.notifyDataSetChanged();
	}
}
