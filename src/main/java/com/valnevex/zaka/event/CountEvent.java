/*
 * Holds one int count; its 0 initializer is always replaced by the constructor argument.
 */
package com.valnevex.zaka.event;

public class CountEvent extends BaseEvent {
    public int count = 0;

    public CountEvent(int count) {
        this.count = count;
    }
}
