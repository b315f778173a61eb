/*
 * Holds one int selected value, public and writable after construction.
 */
package com.valnevex.zaka.event;

public class SelectionEvent extends BaseEvent {
    public int selected;

    public SelectionEvent(int selected) {
        this.selected = selected;
    }
}
