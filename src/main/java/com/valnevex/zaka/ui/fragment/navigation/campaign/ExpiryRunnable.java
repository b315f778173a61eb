/*
 * Runnable run when ExpiryTimer finishes; it sets the minute countdown display to zero.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

class ExpiryRunnable implements Runnable {
    final ExpiryTimer timer;

    ExpiryRunnable(ExpiryTimer timer) {
        super();
        this.timer = timer;
    }

    public void run() {
        this.timer.fragment.showMinuteCountdown(0);
    }
}
