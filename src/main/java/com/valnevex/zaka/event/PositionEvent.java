/*
 * Holds one int position, public and writable after construction.
 */
package com.valnevex.zaka.event;

public class PositionEvent extends BaseEvent {
    public int position;

    public PositionEvent(int position) {
        this.position = position;
    }
}
