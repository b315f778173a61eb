package com.valnevex.zaka.view.indicator;

import com.c.a.p;
import com.c.a.w;

class ScaleUpdateListener implements w {
    final CircleIndicator2 indicator;
    final int index;

    ScaleUpdateListener(CircleIndicator2 indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void a(p animation) {
        // The Float cast matches the float values the animator was built with; postInvalidate can
        // request the redraw from any thread.
        indicator.scales[index] = (Float) animation.h();
        indicator.postInvalidate();
    }
}
