/*
 * Android CountDownTimer for the detail fragment. Each tick hands the remaining milliseconds to
 * CountdownTickRunnable through runIfAdded. onFinish calls updatePeelState directly, without
 * runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.os.CountDownTimer;

class CountdownTimer extends CountDownTimer {
    final GoodiesDetailFragment fragment;

    CountdownTimer(GoodiesDetailFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    public void onFinish() {
        this.fragment.updatePeelState();
    }

    public void onTick(long millisUntilFinished) {
        fragment.runIfAdded(new CountdownTickRunnable(this, millisUntilFinished));
    }
}
