/*
 * TextView used as a button: it applies a custom typeface named by the StyleTextView attribute
 * through TypefaceCache. It drops to half opacity while disabled, or while pressed and enabled.
 * setEnabled and setPressed both drive setState, so whichever is called last decides the alpha.
 */
package com.valnevex.zaka.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.TypefaceCache;

public class AutoHighlightButton extends TextView {
    public AutoHighlightButton(Context context) {
        super(context);
    }

    public AutoHighlightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyleAttributes(context, attrs);
    }

    public AutoHighlightButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyleAttributes(context, attrs);
    }
    
    private void applyStyleAttributes(Context context, AttributeSet attrs) {
		// Index 0 is the first attribute of the StyleTextView styleable; the text is set again
		// after the typeface change, and the array is recycled after reading.
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.StyleTextView);
		setCustomFont(context, styledAttrs.getString(0));
		setText(getText());
        styledAttrs.recycle();
    }

    private void setState(boolean isDimmed) {
        setAlpha(isDimmed ? 0.5f : 1f);
    }

    /**
     * Returns false and leaves the current typeface in place if the cache lookup throws.
     */
    public boolean setCustomFont(Context context, String asset) {
        Typeface tf;
		try {
			tf = TypefaceCache.INSTANCE.getTypeface(asset);
        } catch (Exception e) {
            return false;
        }
        setTypeface(tf);
        return true;
	}
    
    @Override
    public void setEnabled(boolean isEnabled) {
        setState(!isEnabled);
        super.setEnabled(isEnabled);
    }

    @Override
    public void setPressed(boolean isPressed) {
        // Press changes are ignored while disabled, so a disabled button stays dimmed.
        if (isEnabled()) {
            setState(isPressed);
        }
        super.setPressed(isPressed);
    }
}
