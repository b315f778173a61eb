/*
 * ImageView that darkens its image while pressed, unless auto-highlight has been turned off.
 */
package com.valnevex.zaka.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoHighlightImageView extends ImageView {

    public AutoHighlightImageView(Context context) {
        super(context);
    }

    public AutoHighlightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHighlightImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * When false, each press change clears any color filter instead of applying one.
     */
    private boolean autoHighlightEnabled = true;

    public void setEnableAutoHighlight(boolean val) {
        autoHighlightEnabled = val;
    }

    @Override
    public void setPressed(boolean isPressed) {
        if (autoHighlightEnabled) {
            // While disabled, press changes leave the current filter as it is.
            if (isEnabled()) {
                if (isPressed) {
					// Draws black at 0x55 alpha with SRC_ATOP, so only the image's non-transparent
					// pixels are darkened.
					setColorFilter(0x55000000, PorterDuff.Mode.SRC_ATOP);
                } else {
                    clearColorFilter();
                }
            }
        } else {
            clearColorFilter();
        }
        super.setPressed(isPressed);
    }
}
