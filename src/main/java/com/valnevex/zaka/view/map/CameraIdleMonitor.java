package com.valnevex.zaka.view.map;

import android.app.Activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import java.util.Timer;

/**
 * Reports when the map camera has stopped moving. A touch down marks the monitor active and
 * cancels the pending check; touch up or a camera change snapshots the position and schedules a
 * check 300 ms later. On the UI thread that check compares the camera with the snapshot and, if it
 * is unchanged, calls onIdle at most once until reset.
 */
public abstract class CameraIdleMonitor {
    CameraPosition lastPosition;
    /**
     * Set once onIdle has fired; reset clears it, and only then do onReset and the timer cancel
     * happen.
     */
    private boolean pending = false;
    GoogleMap map;
    /**
     * True between a touch down and the following touch up.
     */
    boolean active = false;
    Activity activity;
    private Timer idleTimer;

    public CameraIdleMonitor(GoogleMap map, TouchableMapFragment fragment, Activity activity) {
        this.map = map;
        this.activity = activity;
        this.map.setOnCameraChangeListener(new CameraChangeListener(this));
        fragment.setTouchListener(new TouchCallback(this));
    }

    final void scheduleIdleCheck(boolean userInitiated) {
        updateLastPosition();

        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer.purge();
        }

        // A cancelled Timer cannot be reused, so each check gets a fresh one.
        idleTimer = new Timer();
        idleTimer.schedule(new IdleTask(this, userInitiated), 300L);
    }

    private void updateLastPosition() {
        activity.runOnUiThread(new CameraPositionUpdater(this));
    }

    final synchronized void deactivate() {
        if (active) {
            active = false;
            onDeactivated();
        }
    }

    final void activate() {
        if (!active) {
            if (idleTimer != null) {
                idleTimer.cancel();
                idleTimer.purge();
            }

            active = true;
            onActivated();
        }
    }

    public abstract void onActivated();
    public abstract void onIdle(final boolean userInitiated);
    public abstract void onDeactivated();

    public void notifyIdle(boolean userInitiated) {
        if (!pending) {
            pending = true;
            onIdle(userInitiated);
        }
    }

    public abstract void onReset();

    public void reset() {
        if (pending) {
            if (idleTimer != null) {
                idleTimer.cancel();
                idleTimer.purge();
            }

            pending = false;
            lastPosition = null;
            onReset();
        }
    }
}
