/*
 * Wraps one String in a final field, fixed at construction.
 */
package com.valnevex.zaka.event;

public class StringEvent extends BaseEvent {
    public final String text;

    public StringEvent(String text) {
        this.text = text;
    }
}
