package com.valnevex.zaka.view.indicator;

import com.c.a.p;
import com.c.a.w;

class AlphaUpdateListener implements w {
    final CircleIndicator2 indicator;
    final int index;

    AlphaUpdateListener(CircleIndicator2 indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void a(p animation) {
        // Writes only this point's slot; the Integer cast matches the int values 255, 77, 255.
        indicator.alphas[index] = (Integer)animation.h();
        indicator.postInvalidate();
    }
}
