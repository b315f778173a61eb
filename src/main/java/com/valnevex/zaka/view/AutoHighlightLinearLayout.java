/*
 * LinearLayout that drops to 0.8 alpha while disabled, or while pressed and enabled; the last
 * setEnabled or setPressed call decides the alpha.
 */
package com.valnevex.zaka.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoHighlightLinearLayout extends LinearLayout {

    public AutoHighlightLinearLayout(Context context) {
        super(context);
    }

    public AutoHighlightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHighlightLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setState(boolean isDimmed) {
        setAlpha(isDimmed ? 0.8f : 1f);
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        setState(!isEnabled);
        super.setEnabled(isEnabled);
    }

    @Override
    public void setPressed(boolean isPressed) {
        // Press changes are ignored while disabled, so a disabled layout keeps its dimmed alpha.
        if (isEnabled()) {
            setState(isPressed);
        }
        super.setPressed(isPressed);
    }
}
