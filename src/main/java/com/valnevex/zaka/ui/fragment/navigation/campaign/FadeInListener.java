package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.view.View;
import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener {
    final GoodiesDetailFragment fragment;

    FadeInListener(GoodiesDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onAnimationEnd(Animation animation) {
        // The curl is hidden only after the fade ends.
        this.fragment.pageCurlView.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        // The redeemed view is shown at the start so the fade can be seen.
        this.fragment.redeemedView.setVisibility(View.VISIBLE);
    }
}
