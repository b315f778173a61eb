/*
 * Runs on the thread started by PulseResponseCallback. It applies the pulse to the SyncManager
 * first and only then passes the raw response to the task's callback, so the callback sees the
 * applied state.
 */
package com.valnevex.zaka.sync;

import org.json.JSONObject;

class PulseUpdateTask implements Runnable {
    final PulseResponseCallback parent;
    final Object response;
    final long newPulseTime;

    PulseUpdateTask(PulseResponseCallback parent, Object response, long newPulseTime) {
        this.parent = parent;
        this.response = response;
        this.newPulseTime = newPulseTime;
    }

    @Override
    public void run() {
        parent.parent.manager.applyPulse((JSONObject) response, newPulseTime);
        if (parent.parent.callback != null) {
            parent.parent.callback.onSuccess(response);
        }
    }
}
