/*
 * Wraps one Message in a final field, so the reference is fixed after construction.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.Message;

public class MessageReceivedEvent extends BaseEvent {
    public final Message message;

    public MessageReceivedEvent(Message message) {
        this.message = message;
    }
}
