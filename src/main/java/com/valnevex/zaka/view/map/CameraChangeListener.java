package com.valnevex.zaka.view.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

/**
 * Any camera move clears an earlier idle report; when no finger is down, it restarts the idle
 * check, always passing true.
 */
class CameraChangeListener implements GoogleMap.OnCameraChangeListener {
    final CameraIdleMonitor owner;

    CameraChangeListener(CameraIdleMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        owner.reset();
        if(!owner.active) {
            owner.scheduleIdleCheck(true);
        }
    }
}
