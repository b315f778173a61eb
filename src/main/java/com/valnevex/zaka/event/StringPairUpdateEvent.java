/*
 * Holds two Strings, first and second, both public and reassignable after construction.
 */
package com.valnevex.zaka.event;

public class StringPairUpdateEvent extends BaseEvent {
    public String first;
    public String second;

    public StringPairUpdateEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
