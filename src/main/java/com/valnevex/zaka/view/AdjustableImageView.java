/*
 * ImageView that, when adjust-view-bounds is on, sizes itself to the drawable's aspect ratio
 * whenever exactly one dimension is fixed by the parent. The other side is then capped by its spec
 * size, unless an ancestor delays child pressed state. The flag is kept in a field by the
 * overridden setter, and in every other case measuring falls back to ImageView.
 */
package com.valnevex.zaka.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AdjustableImageView extends ImageView {

	boolean adjustViewBounds;

	public AdjustableImageView(Context context) {
		super(context);
	}

	public AdjustableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdjustableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Walks up the parent chain and returns true as soon as one ViewGroup ancestor reports that it
	 * delays child pressed state.
	 */
	private boolean hasDelayedChildParent() {
		boolean need = false;
		ViewParent p = getParent();
		while (p != null && p instanceof ViewGroup) {
			if (((ViewGroup) p).shouldDelayChildPressedState()) {
				need = true;
				break;
			}
			p = p.getParent();
		}
		return need;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		if (d == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			if (adjustViewBounds) {
				int dwidth = d.getIntrinsicWidth();
				int dheight = d.getIntrinsicHeight();
				int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
				int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
				int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
				int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

				// Height fixed, width free: e.g. height 200 and a 300×150 drawable give width 400,
				// kept as-is under a delaying ancestor, otherwise capped by the width spec size.
				if (heightSpecMode == MeasureSpec.EXACTLY && widthSpecMode != MeasureSpec.EXACTLY) {
					int scaledWidth = hSpecSize * dwidth / dheight;
					if (hasDelayedChildParent()) {
						setMeasuredDimension(scaledWidth, hSpecSize);
					} else {
						setMeasuredDimension(Math.min(scaledWidth, wSpecSize), Math.min(hSpecSize, hSpecSize));
					}
				} else if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode != MeasureSpec.EXACTLY) {
					int scaledHeight = wSpecSize * dheight / dwidth;
					if (hasDelayedChildParent()) {
						setMeasuredDimension(wSpecSize, scaledHeight);
					} else {
						setMeasuredDimension(Math.min(wSpecSize, wSpecSize), Math.min(scaledHeight, hSpecSize));
					}
				} else {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	@Override
	public void setAdjustViewBounds(boolean adjustViewBounds) {
		// Records the flag for onMeasure before handing it on to ImageView.
		this.adjustViewBounds = adjustViewBounds;
		super.setAdjustViewBounds(adjustViewBounds);
	}
}
