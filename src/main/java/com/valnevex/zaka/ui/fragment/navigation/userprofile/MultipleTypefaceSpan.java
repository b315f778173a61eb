/*
 * Draws a text range in a chosen Typeface object instead of a font family name. It sets that face
 * on both the draw and measure paints, so measured widths match what is drawn.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

// TypefaceSpan that applies a given Typeface
class MultipleTypefaceSpan extends TypefaceSpan
{
    Typeface typeface;

    public MultipleTypefaceSpan(Typeface newType) {
        // The family name passed up is never used, because both paint updates are overridden to
        // set the held Typeface.
        super("");
        typeface = newType;
    }

    @Override
    public int getSpanTypeId() {
        return 255;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
