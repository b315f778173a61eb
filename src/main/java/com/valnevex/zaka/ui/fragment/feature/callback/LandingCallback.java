/*
 * Runnable that holds a DeclineDialog reference and does nothing when run.
 */
package com.valnevex.zaka.ui.fragment.feature.callback;

class LandingCallback implements Runnable {
    LandingCallback(DeclineDialog dialog) {
        this.dialog = dialog;
    }

    final DeclineDialog dialog;

    @Override
    public void run() {
    }
}
