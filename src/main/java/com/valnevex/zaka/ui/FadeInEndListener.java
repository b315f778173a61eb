/*
 * Runs when the fade-in started by ShowTopBottomViewsListener ends. It clears the animation on the
 * top and bottom views, reaching the activity through that parent. Start and repeat need no
 * action.
 */
package com.valnevex.zaka.ui;

import android.view.animation.Animation;

import com.valnevex.zaka.R;

class FadeInEndListener implements Animation.AnimationListener {
    final ShowTopBottomViewsListener parent;

    FadeInEndListener(ShowTopBottomViewsListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.activity.findViewById(R.id.top_view).clearAnimation();
        parent.activity.findViewById(R.id.bottom_view).clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
