/*
 * Animation listener that waits for the fade to end and then clears any animation from the top and
 * bottom views. It reaches those views through the activity held by its parent
 * ShowViewsAnimationListener.
 */
package com.valnevex.zaka.ui;

import android.view.animation.Animation;

import com.valnevex.zaka.R;

class ClearAnimationListener implements Animation.AnimationListener {
	
	final ShowViewsAnimationListener parent;
	ClearAnimationListener(ShowViewsAnimationListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onAnimationEnd(Animation arg0) {
		// Both views are cleared here because the parent starts this same fade on both of them.
		parent.activity.findViewById(R.id.top_view).clearAnimation();
	    parent.activity.findViewById(R.id.bottom_view).clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {


	}
	
	@Override
	public void onAnimationStart(Animation arg0) {

	}
	
	
}
