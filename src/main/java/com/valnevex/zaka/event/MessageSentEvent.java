/*
 * Wraps one Message in a public field that remains writable after construction.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.Message;

public class MessageSentEvent extends BaseEvent {
    public Message message;

    public MessageSentEvent(Message message) {
        this.message = message;
    }
}
