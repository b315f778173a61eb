/*
 * Handles the server's reply to a message state change sent by MessagesFragment.updateMessage.
 * Action 1 marks the message read; any other action deletes it locally. In both cases the loading
 * overlay is hidden and the list and its empty state are refreshed.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.CloseEvent;
import com.valnevex.zaka.event.ReloadEvent;
import com.valnevex.zaka.model.Message;

import de.greenrobot.event.EventBus;

class MessageActionCallback2 implements ResponseCallback {

	final MessagesFragment fragment;
	final int action;
	final int messageId;
	final Object message;

	MessageActionCallback2(MessagesFragment fragment,
			int action, int position, int messageId) {
		this.fragment = fragment;
		this.action = action;
		this.messageId = messageId;
		this.message = fragment.messages.get(position);
	}

	@Override
	public void onError(
			final ErrorType errorType, final Exception e) {

		e.printStackTrace();
		fragment.hideLoading();

		// Action 1 is the silent mark-read request, so its failure only prints a stack trace.
		// Other actions show the exception text in an alert.
		if (action != 1) {
			fragment.showAlert(
					fragment.getString(R.string.error_title),
					e.getMessage());
		}
	}

	@Override
	public void onSuccess(final Object response) {
		if (action == 1) {
			// The row object was captured when the request was sent.
			((Message) message).setToUserRead(1);
			AppDatabase.DB.updateMessageRead(messageId, 1);
			EventBus.getDefault().post(new ReloadEvent());
			EventBus.getDefault().post(new CloseEvent());
		} else {
			// The captured object is removed, not the position, so a row that has since moved is
			// still the one deleted.
			AppDatabase.DB.deleteMessage(messageId);
			fragment.messages.remove(message);
		}

		fragment.hideLoading();
		fragment.runIfAdded(new MessageUpdateRunnable(this));

		fragment.notifyAdapter();
	}
}
