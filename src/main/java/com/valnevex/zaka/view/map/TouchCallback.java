package com.valnevex.zaka.view.map;

/**
 * Down activates and then clears any idle state; up deactivates and schedules a check, passing
 * whether the finger moved.
 */
class TouchCallback implements TouchListener {
    final CameraIdleMonitor owner;

    TouchCallback(CameraIdleMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onTouchDown() {
        owner.activate();
        owner.reset();
    }

    @Override
    public void onTouchUp(boolean hasActuallyMoved) {
        owner.deactivate();
        owner.scheduleIdleCheck(hasActuallyMoved);
    }
}
