/*
 * Pairs an int index with a Message; both fields stay public and writable after construction.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.Message;

public class IndexedMessageEvent extends BaseEvent {
    public int index;
    public Message message;

    public IndexedMessageEvent(int index, Message message) {
        this.index = index;
        this.message = message;
    }
}
