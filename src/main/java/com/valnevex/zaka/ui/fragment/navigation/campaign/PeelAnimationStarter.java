/*
 * Runs after a redemption is saved. It updates the peel state on the detail fragment, then fades
 * the mark-as-redeemed view out over 500 ms, keeping it transparent until PeelAnimationEndListener
 * hides it.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.view.animation.AlphaAnimation;

class PeelAnimationStarter implements Runnable {
    final PeelRedeemTask redeemTask;

    PeelAnimationStarter(PeelRedeemTask redeemTask) {
        this.redeemTask = redeemTask;
    }

    @Override
    public void run() {
        redeemTask.fragment.updatePeelState();

        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(500);
        fadeOut.setFillAfter(true);
        fadeOut.setAnimationListener(new PeelAnimationEndListener(this));
        redeemTask.fragment.markAsRedeemedView.startAnimation(fadeOut);
    }
}
