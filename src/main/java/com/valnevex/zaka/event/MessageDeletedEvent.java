/*
 * Wraps one Message in a public field that stays writable after construction.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.Message;

public class MessageDeletedEvent extends BaseEvent {
    public Message message;

    public MessageDeletedEvent(Message message) {
        this.message = message;
    }
}
