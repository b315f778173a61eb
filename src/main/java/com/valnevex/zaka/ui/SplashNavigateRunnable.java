/*
 * Calls SplashActivity.navigateNext when run, so the move onward can be posted or delayed as a
 * Runnable.
 */
package com.valnevex.zaka.ui;

class SplashNavigateRunnable implements Runnable {

    private final SplashActivity activity;

    SplashNavigateRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateNext();
    }
}
