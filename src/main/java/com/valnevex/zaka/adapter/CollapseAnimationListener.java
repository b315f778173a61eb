/*
 * Finishes the arrow's collapse rotation started by PlaceListAdapter.animateArrowCollapse.
 */
package com.valnevex.zaka.adapter;

import android.view.animation.Animation;

import com.valnevex.zaka.R;
import com.valnevex.zaka.view.AutoHighlightImageView;

class CollapseAnimationListener implements Animation.AnimationListener {
	final PlaceListAdapter adapter;
	final AutoHighlightImageView arrow;
	CollapseAnimationListener(PlaceListAdapter adapter, AutoHighlightImageView arrow) {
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
		// Clearing the fill-after rotation before swapping in the collapsed drawable keeps the new
		// image from being drawn turned by 270 degrees.
		arrow.clearAnimation();
		arrow.setImageResource(R.drawable.ihl_collapsed_arrow_map);
	}
}
