/*
 * Holds one long timestamp; its unit and epoch are not fixed here.
 */
package com.valnevex.zaka.event;

public class TimestampEvent extends BaseEvent {
    public long timestamp;

    public TimestampEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
