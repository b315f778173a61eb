/*
 * Holds one int count, public and writable after construction.
 */
package com.valnevex.zaka.event;

public class CountChangeEvent extends BaseEvent {
    public int count;

    public CountChangeEvent(int count) {
        this.count = count;
    }
}
