/*
 * Wraps one String in a public, non-final field that callers may reassign.
 */
package com.valnevex.zaka.event;

public class TextEvent extends BaseEvent {
    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
