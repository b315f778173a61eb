package com.valnevex.zaka.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.TypefaceCache;

/**
 * A TextView whose font is the asset named by attribute index 0 of StyleTextView.
 */
public class StyleTextView extends TextView {
    public StyleTextView(Context context) {
        super(context);
    }

    public StyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyleAttributes(context, attrs);
    }

    public StyleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyleAttributes(context, attrs);
    }

    private void applyStyleAttributes(Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.StyleTextView);
        setCustomFont(context, styledAttrs.getString(0));
        styledAttrs.recycle();
    }

    /**
     * Returns false, leaving the typeface unchanged, when the cache throws.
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
}
