/*
 * Holds one boolean flag, which stays public and writable after construction.
 */
package com.valnevex.zaka.event;

public class BooleanEvent extends BaseEvent {
    public boolean flag;

    public BooleanEvent(boolean flag) {
        this.flag = flag;
    }
}
