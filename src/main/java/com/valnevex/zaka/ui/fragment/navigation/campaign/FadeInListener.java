package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener {
    final GoodiesDetailFragment fragment;

    FadeInListener(GoodiesDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onAnimationEnd(Animation animation) {
        // 8 is View.GONE. The curl is hidden only after the fade ends.
        this.fragment.pageCurlView.setVisibility(8);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        // 0 is View.VISIBLE. The redeemed view is shown at the start so the fade can be seen.
        this.fragment.redeemedView.setVisibility(0);
    }
}
