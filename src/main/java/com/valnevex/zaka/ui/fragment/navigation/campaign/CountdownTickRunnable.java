/*
 * Runnable posted on each CountdownTimer tick that shows the remaining time one second shorter,
 * clamped at zero.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

class CountdownTickRunnable implements Runnable {
    final CountdownTimer timer;
    final long millisUntilFinished;

    CountdownTickRunnable(CountdownTimer timer, long millisUntilFinished) {
        super();
        this.timer = timer;
        this.millisUntilFinished = millisUntilFinished;
    }

    public void run() {
        // Example: 4500 ms shows 3500, while 800 ms shows 0 rather than -200.
        this.timer.fragment.showTimeRemaining(this.millisUntilFinished < 1000 ? 0 : this.millisUntilFinished - 1000);
    }
}
