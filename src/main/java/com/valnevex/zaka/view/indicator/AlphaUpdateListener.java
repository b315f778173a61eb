/*
 * Writes each animated Integer into one slot of the indicator's alphas array, then requests a
 * redraw so that dot's new opacity is shown.
 */
package com.valnevex.zaka.view.indicator;

import com.nineoldandroids.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleIndicator2 indicator;
    final int index;

    AlphaUpdateListener(CircleIndicator2 indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        indicator.alphas[index] = (Integer)animation.getAnimatedValue();
        indicator.postInvalidate();
    }
}
