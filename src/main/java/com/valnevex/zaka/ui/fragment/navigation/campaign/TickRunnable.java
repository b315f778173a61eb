/*
 * Runnable posted on each ExpiryTimer tick that shows the remaining milliseconds, clamping
 * anything under one second to zero.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

class TickRunnable implements Runnable {
    final ExpiryTimer timer;
    final long millisUntilFinished;

    TickRunnable(ExpiryTimer timer, long millisUntilFinished) {
        super();
        this.timer = timer;
        this.millisUntilFinished = millisUntilFinished;
    }

    public void run() {
        // Example: 59000 ms shows 59000 and 700 ms shows 0; unlike CountdownTickRunnable, no
        // second is subtracted.
        this.timer.fragment.showMinuteCountdown(this.millisUntilFinished < 1000 ? 0 : this.millisUntilFinished);
    }
}
