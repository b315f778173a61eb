package com.valnevex.zaka.model;

import java.util.Date;

/**
 * A Date read from a server timestamp, in milliseconds since the epoch.
 */
public class UnixTime extends Date {

    public UnixTime(long time) {
        super(time);
    }
}
