/*
 * CountDownTimer that drives the minute countdown in the detail fragment. Ticks go to TickRunnable
 * through runIfAdded. On finish, ExpiryRunnable is handed to runIfAdded to zero the display, and
 * then updatePeelState is called directly.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.os.CountDownTimer;

class ExpiryTimer extends CountDownTimer {
    final GoodiesDetailFragment fragment;

    ExpiryTimer(GoodiesDetailFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    public void onFinish() {
        fragment.runIfAdded(new ExpiryRunnable(this));
        this.fragment.updatePeelState();
    }

    public void onTick(long millisUntilFinished) {
        fragment.runIfAdded(new TickRunnable(this, millisUntilFinished));
    }
}
