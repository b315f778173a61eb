package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {
    final GoodiesDetailFragment fragment;

    FadeOutListener(GoodiesDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onAnimationEnd(Animation animation) {
        // The redeemed view is hidden only after the fade ends.
        this.fragment.redeemedView.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        // The curl is shown at the start so the fade can be seen.
        this.fragment.pageCurlView.setVisibility(View.VISIBLE);
    }
}
