/*
 * Runnable posted by the heartbeat that triggers one EventService.flush on the Handler's thread.
 */
package com.valnevex.zaka.api;

class FlushRunnable implements Runnable {
    final HeartbeatRunnable heartbeat;

    FlushRunnable(HeartbeatRunnable heartbeat) {
        this.heartbeat = heartbeat;
    }

    public void run() {
        EventService.flush();
    }
}
