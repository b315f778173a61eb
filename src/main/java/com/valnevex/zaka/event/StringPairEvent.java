/*
 * Holds two Strings, first and second, stored in constructor order and left writable.
 */
package com.valnevex.zaka.event;

public class StringPairEvent extends BaseEvent {
    public String first;
    public String second;

    public StringPairEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
