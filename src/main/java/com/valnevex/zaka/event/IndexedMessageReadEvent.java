/*
 * Pairs an int index with a Message; both fields are public and can be reassigned later.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.Message;

public class IndexedMessageReadEvent extends BaseEvent {
    public int index;
    public Message message;

    public IndexedMessageReadEvent(int index, Message message) {
        this.index = index;
        this.message = message;
    }
}
