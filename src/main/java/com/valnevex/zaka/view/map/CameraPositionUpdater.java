package com.valnevex.zaka.view.map;

/**
 * Copies the map's current camera position into lastPosition; posted to the UI thread.
 */
class CameraPositionUpdater implements Runnable {
    final CameraIdleMonitor owner;

    CameraPositionUpdater(CameraIdleMonitor owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.lastPosition = owner.map.getCameraPosition();
    }
}
