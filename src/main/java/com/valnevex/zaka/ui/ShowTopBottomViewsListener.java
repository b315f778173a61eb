/*
 * Finishes the animation that moves the login input view back when the keyboard closes. The new
 * layout params are applied, then the top and bottom views are made visible and faded in over 200
 * ms.
 */
package com.valnevex.zaka.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.valnevex.zaka.R;

class ShowTopBottomViewsListener implements Animation.AnimationListener {
    final IHLLoginActivity activity;
    final RelativeLayout.LayoutParams params;

    ShowTopBottomViewsListener(IHLLoginActivity activity, RelativeLayout.LayoutParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.inputView.setLayoutParams(params);
        activity.inputView.clearAnimation();
        activity.findViewById(R.id.top_view).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.bottom_view).setVisibility(View.VISIBLE);

        // One AlphaAnimation, from fully transparent to opaque, is shared by both views.
        // setFillAfter keeps the final alpha until FadeInEndListener clears the animations.
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(200);
        anim.setFillAfter(true);

        anim.setAnimationListener(new FadeInEndListener(this));

        activity.findViewById(R.id.top_view).startAnimation(anim);
        activity.findViewById(R.id.bottom_view).startAnimation(anim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
