/*
 * Finishes the animation that moves the login input view when the keyboard opens. Once that
 * animation ends, the new layout params are applied and the top and bottom views are removed from
 * layout with GONE.
 */
package com.valnevex.zaka.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.valnevex.zaka.R;

class HideTopBottomViewsListener implements Animation.AnimationListener {
    final IHLLoginActivity activity;
    final RelativeLayout.LayoutParams params;

    HideTopBottomViewsListener(IHLLoginActivity activity, RelativeLayout.LayoutParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.inputView.setLayoutParams(params);
        // Each animation is cleared once the final state is set, so the view is drawn only from
        // its layout params and visibility.
        activity.inputView.clearAnimation();
        activity.findViewById(R.id.top_view).setVisibility(View.GONE);
        activity.findViewById(R.id.top_view).clearAnimation();
        activity.findViewById(R.id.bottom_view).setVisibility(View.GONE);
        activity.findViewById(R.id.bottom_view).clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
