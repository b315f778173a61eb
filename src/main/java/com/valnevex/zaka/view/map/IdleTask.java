package com.valnevex.zaka.view.map;

import java.util.TimerTask;

/**
 * Runs on the Timer's own thread, so it posts the actual camera check to the UI thread.
 */
class IdleTask extends TimerTask {
    final CameraIdleMonitor owner;
    final boolean userInitiated;

    IdleTask(CameraIdleMonitor owner, boolean userInitiated) {
        this.owner = owner;
        this.userInitiated = userInitiated;
    }

    @Override
    public void run() {
        owner.activity.runOnUiThread(new IdleCheckRunnable(this));
    }
}
