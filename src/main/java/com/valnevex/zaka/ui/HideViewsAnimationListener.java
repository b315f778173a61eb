/*
 * Finishes the input view's slide animation by applying its final layout params. It then hides the
 * top and bottom views and clears their animations. ShowViewsAnimationListener does the reverse
 * and makes those views visible again.
 */
package com.valnevex.zaka.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.valnevex.zaka.R;

class HideViewsAnimationListener implements Animation.AnimationListener {

	final IHLSignupActivity activity;
	final RelativeLayout.LayoutParams layoutParams;
	
	HideViewsAnimationListener(IHLSignupActivity activity, RelativeLayout.LayoutParams layoutParams){
		this.activity = activity;
		this.layoutParams = layoutParams;
	}
	
	@Override
	public void onAnimationEnd(Animation arg0) {
		// A view animation only moves the view's drawing, so the target params are applied to move
		// the view for real before the animation is cleared.
		activity.inputView.setLayoutParams(layoutParams);
		activity.inputView.clearAnimation();
		activity.findViewById(R.id.top_view).setVisibility(View.GONE);
		activity.findViewById(R.id.top_view).clearAnimation();
		activity.findViewById(R.id.bottom_view).setVisibility(View.GONE);
		activity.findViewById(R.id.bottom_view).clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

}
