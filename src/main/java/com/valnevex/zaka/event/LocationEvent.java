/*
 * Wraps one android.location.Location in a final field set at construction.
 */
package com.valnevex.zaka.event;

import android.location.Location;

public class LocationEvent extends BaseEvent {
    public final Location location;

    public LocationEvent(Location location) {
        this.location = location;
    }
}
