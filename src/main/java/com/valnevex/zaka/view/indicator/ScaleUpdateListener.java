/*
 * Writes each animated Float into one slot of the indicator's scales array, then requests a redraw
 * so that dot's new size is shown.
 */
package com.valnevex.zaka.view.indicator;

import com.nineoldandroids.animation.ValueAnimator;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleIndicator2 indicator;
    final int index;

    ScaleUpdateListener(CircleIndicator2 indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        indicator.scales[index] = (Float) animation.getAnimatedValue();
        indicator.postInvalidate();
    }
}
