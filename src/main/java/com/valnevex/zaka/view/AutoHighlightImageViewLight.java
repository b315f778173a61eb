/*
 * ImageView that drops to 0.65 alpha while disabled, or while pressed and enabled; the last
 * setEnabled or setPressed call decides the alpha.
 */
package com.valnevex.zaka.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoHighlightImageViewLight extends ImageView {

    public AutoHighlightImageViewLight(Context context) {
        super(context);
    }

    public AutoHighlightImageViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHighlightImageViewLight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setState(boolean isDimmed) {
        setAlpha(isDimmed ? 0.65f : 1f);
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        setState(!isEnabled);
        super.setEnabled(isEnabled);
    }

    @Override
    public void setPressed(boolean isPressed) {
        // Press changes are ignored while disabled, so a disabled view keeps its dimmed alpha.
        if (isEnabled()) {
            setState(isPressed);
        }
        super.setPressed(isPressed);
    }
}
