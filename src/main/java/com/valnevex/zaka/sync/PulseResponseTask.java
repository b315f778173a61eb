/*
 * Applies a received pulse away from the callback thread. Afterwards it releases the manager's
 * syncing flag so later ticks can sync again.
 */
package com.valnevex.zaka.sync;

import org.json.JSONObject;

class PulseResponseTask implements Runnable {

    final PulseCallback owner;
    final Object response;
    final long pulseTime;

    PulseResponseTask(PulseCallback owner, Object response, long newPulseTime) {
        this.owner = owner;
        this.response = response;
        pulseTime = newPulseTime;
    }

    @Override
    public void run() {
        owner.syncManager.applyPulse((JSONObject) response, pulseTime);
        // syncing is cleared only after applyPulse returns, so no new tick starts a pulse while
        // data is still being written.
        owner.syncManager.syncing = false;
    }
}
