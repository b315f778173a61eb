/*
 * Finishes the search overlay's fade-out by setting the overlay GONE, since a view at zero alpha
 * still receives touches.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.animation.Animator;
import android.view.View;

class SearchOverlayAnimationListener implements Animator.AnimatorListener {
    final MerchantSearchListener searchListener;

    SearchOverlayAnimationListener(final MerchantSearchListener victim) {
        searchListener = victim;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only a finished fade hides the overlay; a cancelled fade leaves it visible.
        searchListener.fragment.searchOverlay.clearAnimation();
        searchListener.fragment.searchOverlay.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
