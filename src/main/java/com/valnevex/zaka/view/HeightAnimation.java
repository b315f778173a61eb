package com.valnevex.zaka.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's layout height: mode EXPAND (0) shows the view and grows it from 0 to the
 * target height, mode COLLAPSE (1) shrinks it from the target height to 0 and then hides it.
 */
public class HeightAnimation extends Animation {
    public static final int EXPAND = 0;
    public static final int COLLAPSE = 1;

    private final View view;
    private final int mode;
    private final int targetHeight;

    public HeightAnimation(View view, int duration, int mode, int targetHeight) {
        this.view = view;
        this.mode = mode;
        this.targetHeight = targetHeight;
        setDuration(duration);
        if (mode == EXPAND) {
            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (interpolatedTime < 1.0f) {
            float fraction = mode == EXPAND ? interpolatedTime : 1.0f - interpolatedTime;
            params.height = (int) (targetHeight * fraction);
        } else if (mode == EXPAND) {
            params.height = targetHeight;
        } else {
            params.height = 0;
            view.setVisibility(View.GONE);
        }
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
