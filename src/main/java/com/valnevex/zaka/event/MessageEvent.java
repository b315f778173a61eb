/*
 * Wraps one Message in a public, non-final field that callers may reassign.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.Message;

public class MessageEvent extends BaseEvent {
    public Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }
}
