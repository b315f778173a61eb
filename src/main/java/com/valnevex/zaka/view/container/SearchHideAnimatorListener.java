/*
 * Listens to SearchController's expand animation and hides the collapsed tap area when that
 * animation ends; the start, repeat and cancel callbacks do nothing.
 */
package com.valnevex.zaka.view.container;

import android.animation.Animator;
import android.view.View;

class SearchHideAnimatorListener implements Animator.AnimatorListener {

    final SearchController controller;

    SearchHideAnimatorListener(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE takes tapHandler, which has faded to alpha 0 by now, out of both layout and touch
        // handling.
        controller.tapHandler.setVisibility(View.GONE);
    }
}
