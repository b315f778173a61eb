/*
 * Holds two booleans whose false defaults are always replaced by the constructor arguments.
 */
package com.valnevex.zaka.event;

public class FlagPairEvent extends BaseEvent {
    public boolean first = false;
    public boolean second = false;

    public FlagPairEvent(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
