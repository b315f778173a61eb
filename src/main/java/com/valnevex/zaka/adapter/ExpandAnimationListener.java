/*
 * Finishes the arrow's expand rotation started by PlaceListAdapter.animateArrowExpand, once the
 * view has turned from 270 to 360 degrees.
 */
package com.valnevex.zaka.adapter;

import android.view.animation.Animation;

import com.valnevex.zaka.R;
import com.valnevex.zaka.view.AutoHighlightImageView;

class ExpandAnimationListener implements Animation.AnimationListener {

	final PlaceListAdapter adapter;
	final AutoHighlightImageView arrow;
	ExpandAnimationListener(PlaceListAdapter adapter, AutoHighlightImageView arrow) {
		this.adapter = adapter;
		this.arrow = arrow;
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The animation is cleared first, so the expanded drawable shows unrotated and no held
		// transform remains on the view.
		arrow.clearAnimation();
		arrow.setImageResource(R.drawable.ihl_expanded_arrow_map);
	}

}
