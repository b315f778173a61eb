/*
 * Runs when the input view's slide-back animation ends. It applies the view's final layout params,
 * makes the top and bottom views visible, and fades both in over 200 ms. A single fade instance
 * serves both views, and its ClearAnimationListener clears the animation from both when the fade
 * finishes.
 */
package com.valnevex.zaka.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.valnevex.zaka.R;

class ShowViewsAnimationListener implements Animation.AnimationListener {

	final IHLSignupActivity activity;
	final RelativeLayout.LayoutParams layoutParams;
	
	ShowViewsAnimationListener (IHLSignupActivity activity, RelativeLayout.LayoutParams layoutParams){
		this.activity = activity;
		this.layoutParams = layoutParams;
	}
	
	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.inputView.setLayoutParams(layoutParams);
		activity.inputView.clearAnimation();
		activity.findViewById(R.id.top_view).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.bottom_view).setVisibility(View.VISIBLE);
		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
	    fadeIn.setDuration(200);
	    // fillAfter holds the views at full opacity after the fade, until ClearAnimationListener
	    // removes the animation.
	    fadeIn.setFillAfter(true);
	    fadeIn.setAnimationListener(new ClearAnimationListener(this));
	    // Starting the same instance on both views keeps them in step, and one end callback clears
	    // both.
	    activity.findViewById(R.id.top_view).startAnimation(fadeIn);
	    activity.findViewById(R.id.bottom_view).startAnimation(fadeIn);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

}
