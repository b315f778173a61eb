/*
 * Handles a tap on a message row by posting the row's position and message on the default
 * EventBus. An inbox adapter posts IndexedMessageEvent and an outbox adapter posts
 * IndexedMessageReadEvent, leaving the response to whatever subscribes.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.event.IndexedMessageEvent;
import com.valnevex.zaka.event.IndexedMessageReadEvent;
import com.valnevex.zaka.model.Message;

import de.greenrobot.event.EventBus;

class MessageClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    final int position;
    final Message message;

    MessageClickListener(MessageAdapter adapter, int position, Message message) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if(adapter.isInbox) {
            EventBus.getDefault().post(new IndexedMessageEvent(position, message));
        } else {
            EventBus.getDefault().post(new IndexedMessageReadEvent(position, message));
        }
    }

}
