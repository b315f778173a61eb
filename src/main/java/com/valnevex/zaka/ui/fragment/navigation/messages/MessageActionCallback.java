/*
 * Handles the server's reply to a message state change that MessageListFragment sends through
 * PlaceApi.updateMessageState. Action 1 marks the row read in memory and in the local database and
 * posts a ReloadEvent. Any other action removes the row from the list and deletes it locally. Both
 * paths then redraw the adapter and refresh the empty state.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.ReloadEvent;
import com.valnevex.zaka.model.Message;

import de.greenrobot.event.EventBus;

class MessageActionCallback implements ResponseCallback {
    final MessageListFragment fragment;
    final int action;
    final int messageId;
    final Object message;

    MessageActionCallback(MessageListFragment fragment, final int action, final int position, final int messageId) {
        this.fragment = fragment;
        this.action = action;
        this.messageId = messageId;
        // The row object is kept rather than the position, so the later remove(message) still
        // finds this row if the list has shifted since the request was sent.
        this.message = fragment.messages.get(position);
    }

    @Override
    public void onError(ErrorType type, Exception exception) {

        exception.printStackTrace();
        fragment.hideLoading();
        // Action 1 fails without an alert; every other action shows the exception's message.
        if(action != 1)
            fragment.showAlert(fragment.getString(R.string.error_title), exception.getMessage());
    }

    @Override
    public void onSuccess(final Object object) {

        fragment.hideLoading();

        if(action == 1) {
            // The row object was captured when the request was sent.
            ((Message) message).setToUserRead(1);
            AppDatabase.DB.updateMessageRead(messageId, 1);
            EventBus.getDefault().post(new ReloadEvent());
        }
        else {
            fragment.showDefaultLoading();
            // Removes the row object captured when the request was made.
            fragment.messages.remove(message);
            AppDatabase.DB.deleteMessage(messageId);
        }

        fragment.hideLoading();
        fragment.runIfAdded(new NotifyDataChangedRunnable(this));
        fragment.updateEmptyState();
    }

}
