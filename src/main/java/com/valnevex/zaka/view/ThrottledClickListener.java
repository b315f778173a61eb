/*
 * Passes clicks to the overridable onThrottledClick hook at most once per second, dropping clicks
 * that arrive sooner after the last accepted one.
 */
package com.valnevex.zaka.view;

import android.os.SystemClock;
import android.view.View;

public class ThrottledClickListener implements View.OnClickListener {
    // 系统开机到现在经历的时间
    private long lastClickTime = 0;

    public void onThrottledClick() {
    }

    @Override
    public void onClick(View v) {
        // Set the interval, 1000 mean 1 seconds
        if (Math.abs(SystemClock.elapsedRealtime() - lastClickTime) >= 1000) {
            lastClickTime = SystemClock.elapsedRealtime();
            onThrottledClick();
        }
    }
}
