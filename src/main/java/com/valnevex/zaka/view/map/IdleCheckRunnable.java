package com.valnevex.zaka.view.map;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * On the UI thread, reports idle only if the camera equals the earlier snapshot; a snapshot
 * cleared by reset never matches.
 */
class IdleCheckRunnable implements Runnable {
    final IdleTask task;

    IdleCheckRunnable(IdleTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        CameraPosition currentPosition = task.owner.map.getCameraPosition();

        if (currentPosition.equals(task.owner.lastPosition)) {
            task.owner.notifyIdle(task.userInitiated);
        }
    }
}
