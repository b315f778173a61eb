/*
 * Animation listener that, when the arrow's expand rotation ends, drops the animation and swaps in
 * the expanded-arrow drawable. PlacesGoodiesAdapter.rotateArrowBackward attaches it to its 270 to
 * 360 degree rotation.
 */
package com.valnevex.zaka.adapter;

import android.view.animation.Animation;

import com.valnevex.zaka.R;
import com.valnevex.zaka.view.AutoHighlightImageView;

class ArrowExpandListener implements Animation.AnimationListener {
  final AutoHighlightImageView arrowView;
  final PlacesGoodiesAdapter adapter;

  ArrowExpandListener(PlacesGoodiesAdapter instance, AutoHighlightImageView arrowView) {
    this.adapter = instance;
    this.arrowView = arrowView;
  }

  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // Clearing first removes the fill-after rotation, so the new drawable is shown without the
    // leftover turn.
    arrowView.clearAnimation();
    arrowView.setImageResource(R.drawable.ihl_expanded_arrow_map);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
