/*
 * Endless background loop that posts a flush to the service's Handler once a minute, so the
 * sending happens on that thread.
 */
package com.valnevex.zaka.api;

import android.util.Log;

class HeartbeatRunnable implements Runnable {
    final EventService service;

    HeartbeatRunnable(EventService service) {
        this.service = service;
    }

    public void run() {
        while(true) {
            try {
                Thread.sleep(60000);
                service.handler.post(new FlushRunnable(this));
            }
            catch (Exception e) {
                // Any exception, including an interrupt during sleep, is logged and the loop goes
                // on.
                Log.v("AnalyticsService", "Failed: " + e.toString());
            }
        }
    }
}
