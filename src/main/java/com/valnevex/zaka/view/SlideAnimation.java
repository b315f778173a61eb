package com.valnevex.zaka.view;

import android.view.View;

/**
 * Another name for HeightAnimation.
 */
public class SlideAnimation extends HeightAnimation {
    public SlideAnimation(View view, int duration, int mode, int targetHeight) {
        super(view, duration, mode, targetHeight);
    }
}
