/*
 * Ends the redeem fade. Once the fade-out finishes, the mark-as-redeemed view is set to GONE and
 * its animation is cleared, so the retained zero alpha no longer applies and the view stops taking
 * space.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.view.View;
import android.view.animation.Animation;

class PeelAnimationEndListener implements Animation.AnimationListener {
    final PeelAnimationStarter starter;

    PeelAnimationEndListener(PeelAnimationStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        starter.redeemTask.fragment.markAsRedeemedView.setVisibility(View.GONE);
        starter.redeemTask.fragment.markAsRedeemedView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
