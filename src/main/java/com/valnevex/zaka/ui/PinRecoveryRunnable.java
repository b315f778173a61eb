/*
 * Runnable that opens the soft keyboard on the activity's pin field when run.
 */
package com.valnevex.zaka.ui;

class PinRecoveryRunnable implements Runnable {
    final PinRecoveryActivity activity;

    PinRecoveryRunnable(PinRecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.showKeyboard(activity.pinField);

    }

}
