/*
 * Gives the peel a press-and-release spring effect: pressing resets the velocity and pushes the
 * spring to 1.3, and releasing returns it to 0. At most one release per second schedules the
 * fragment's delayed refresh.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.rebound.Spring;

class PeelTouchListener implements View.OnTouchListener {
    final GoodiesDetailFragment fragment;
    final Spring spring;

    PeelTouchListener(GoodiesDetailFragment fragment, Spring spring) {
        this.fragment = fragment;
        this.spring = spring;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                spring.setVelocity(0);
                spring.setEndValue(1.3f);
                break;
            case MotionEvent.ACTION_UP:
                spring.setEndValue(0);
                // Ignore releases that come within a second of the last handled one
                if (Math.abs(SystemClock.elapsedRealtime() - fragment.savedTimeMillis) > 1000) {
                    fragment.savedTimeMillis = SystemClock.elapsedRealtime();
                    fragment.scheduleDelayedRefresh();
                }
                break;
        }
        // Returning true consumes every touch, so the view gets no click from these touches.
        return true;
    }
}
