/*
 * Ends the overlay fade-out started in SearchCallback.onRetry by setting it GONE so it no longer
 * takes taps; if the fade is cancelled, the overlay stays visible.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.animation.Animator;
import android.view.View;

class OverlayHideListener implements Animator.AnimatorListener {

  final SearchCallback owner;

  OverlayHideListener(SearchCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animator animation) {

  }

  @Override
  public void onAnimationEnd(Animator animation) {
    owner.owner.overlayView.clearAnimation();
    owner.owner.overlayView.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationCancel(Animator animation) {

  }

  @Override
  public void onAnimationRepeat(Animator animation) {

  }

}
