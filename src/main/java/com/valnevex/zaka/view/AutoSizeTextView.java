/*
 * TextView that sets its text to the largest pixel size at which one line fits the width inside
 * its padding, capped at 28 sp. Fitting runs on every text change and every measure pass; size
 * changes alone trigger nothing. Trial sizes are measured on measurePaint, a copy of the view's
 * paint, so the displayed paint changes only at the final setTextSize.
 */
package com.valnevex.zaka.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.TypefaceCache;

public class AutoSizeTextView extends TextView {

	private Paint measurePaint;
	private float maxTextSize;

	public AutoSizeTextView(Context context) {
		super(context);
		initPaint(context);
	}

	public AutoSizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyleAttributes(context, attrs);
		initPaint(context);
	}

	public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyStyleAttributes(context, attrs);
		initPaint(context);
	}

	private void initPaint(Context context) {
		measurePaint = new Paint();
		measurePaint.set(getPaint());
		// The cap is 28 scaled by the font density, e.g. a scaledDensity of 3.0 gives 84 px.
		maxTextSize = 28 * context.getResources().getDisplayMetrics().scaledDensity;
	}
	
    private void applyStyleAttributes(Context context, AttributeSet attrs) {
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.StyleTextView);
		setCustomFont(context, styledAttrs.getString(0));
		setText(getText());
        styledAttrs.recycle();
    }
    
    // Binary search for the largest text size that fits the available width
    private void fitTextToWidth(String text, int width) {
		// A width of zero, as before the first layout, skips fitting.
		if (width > 0) {
			int availableWidth = width - getPaddingLeft() - getPaddingRight();
			// Searches sizes from 2 to 100 px until the range is within 0.1 px; lower ends at the
			// largest size tried that measured narrower than the space. Text that is too wide even
			// near 2 px stays at about 2 px, and sizes above 100 px are never tried.
			float trySize = 100;
			float lower = 2;
			float upper = trySize;
			float precision = .1f;
			measurePaint.set(getPaint());
			while (upper - lower > precision) {
				trySize = (upper + lower) / 2;
				measurePaint.setTextSize(trySize);
				if (measurePaint.measureText(text) >= availableWidth) {
					upper = trySize;
				} else {
					lower = trySize;
				}
			}
			setTextSize(TypedValue.COMPLEX_UNIT_PX, lower > maxTextSize ? maxTextSize : lower);
		}
	}

    public boolean setCustomFont(Context context, String asset) {
        boolean ret = false;
		try {
			Typeface tf = TypefaceCache.INSTANCE.getTypeface(asset);
			setTypeface(tf);
			ret = true;
        } catch (Exception e) {}
        return ret;
	}

    @Override
	protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
		// Uses the current view width, so text set before layout is fitted later by onMeasure.
		fitTextToWidth(text.toString(), getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Keeps the height measured with the old text size; the refit below does not change this
		// pass's measured height.
		int height = getMeasuredHeight();
		// Fits to the width spec size, which may be 0 under an unspecified spec, so fitting is
		// then skipped.
		fitTextToWidth(getText().toString(), width);
		setMeasuredDimension(getMeasuredWidth(), height);
	}
}
