/*
 * Holds two Strings, first and second, both public and writable after construction.
 */
package com.valnevex.zaka.event;

public class StringPairChangeEvent extends BaseEvent {
    public String first;
    public String second;

    public StringPairChangeEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
