/*
 * Keeps one Matrix as the only transform from the drawable to the view. resetMatrix sets it to a
 * centred cover scale whenever the bitmap or the view size changes. The scale detector and the
 * one-finger pan in onTouchEvent post their changes onto it, and fixTranslation runs after each
 * change to shift the image back over any gap at an edge. zoom is measured relative to that cover
 * scale, so 1 means the reset state. getZoomedImageFromSource reads the same matrix backwards to
 * find which part of the bitmap is on screen.
 */
package com.valnevex.zaka.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView the user pans with one finger and zooms with two (from 1x up to the max zoom). The
 * image always covers the whole view; getZoomedImageFromSource returns the part of the source
 * bitmap the view shows.
 */
public class TouchImageView extends ImageView {

	/**
	 * The single drawable-to-view transform; every change is made with post* calls and then pushed
	 * to the view through setImageMatrix.
	 */
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float maxZoom = 3f;
	/**
	 * Zoom on top of the cover scale, kept within 1 to maxZoom; resetMatrix puts it back to 1.
	 */
	private float zoom = 1f;
	private float lastX, lastY;
	/**
	 * Id of the finger that pans, or -1 between gestures; ids, unlike indices, stay the same as
	 * other fingers go up and down.
	 */
	private int activePointer = -1;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// The new zoom is clamped first and the factor is recomputed from it, so the
				// matrix only gets the scale the clamp allows: at zoom 2.8 with maxZoom 3, a
				// gesture factor of 1.2 becomes 3 / 2.8, about 1.07.
				float newZoom = Math.max(1f, Math.min(maxZoom, zoom * factor));
				factor = newZoom / zoom;
				zoom = newZoom;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				fixTranslation();
				return true;
			}
		});
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		resetMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	// Scales the image to cover the view and centres it, at zoom 1.
	private void resetMatrix() {
		Drawable d = getDrawable();
		int vw = getWidth(), vh = getHeight();
		// Without a drawable, before layout (size 0) or with no intrinsic size, the matrix is left
		// as it is; onSizeChanged calls again once the view has a size.
		if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
		int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		// The larger of the two ratios makes the image cover the view and crop one axis: a 500x500
		// image in a 1000x500 view gets scale 2, becomes 1000x1000, and is shifted up by 250 to
		// centre it.
		float scale = Math.max((float) vw / dw, (float) vh / dh);
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f);
		zoom = 1f;
		setImageMatrix(matrix);
	}

	private RectF imageBounds() {
		Drawable d = getDrawable();
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		return r;
	}

	// Keeps the image covering the view after a pan or zoom.
	private void fixTranslation() {
		if (getDrawable() == null) return;
		RectF r = imageBounds();
		float dx = 0, dy = 0;
		// Because the image is never smaller than the view, only one side per axis can show a gap;
		// a left edge inside the view moves the image left by that amount, and a right edge short
		// of the width moves it right.
		if (r.left > 0) dx = -r.left;
		else if (r.right < getWidth()) dx = getWidth() - r.right;
		if (r.top > 0) dy = -r.top;
		else if (r.bottom < getHeight()) dy = getHeight() - r.bottom;
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees every event first, so it can track a pinch whichever case below
		// the event falls into.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				activePointer = event.getPointerId(0);
				lastX = event.getX();
				lastY = event.getY();
				// Stops scrolling parents from taking the gesture over, so a drag pans the image.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_POINTER_DOWN: {
				// Continue panning from whichever finger stays down first.
				int keep = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
				activePointer = event.getPointerId(keep);
				lastX = event.getX(keep);
				lastY = event.getY(keep);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				int index = event.findPointerIndex(activePointer);
				// During a pinch, or when the pan finger is missing from the event, nothing pans,
				// but the last position is still followed so panning resumes from where the finger
				// is now.
				if (index < 0 || scaleDetector.isInProgress()) {
					if (index >= 0) {
						lastX = event.getX(index);
						lastY = event.getY(index);
					}
					break;
				}
				float x = event.getX(index), y = event.getY(index);
				matrix.postTranslate(x - lastX, y - lastY);
				fixTranslation();
				lastX = x;
				lastY = y;
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				activePointer = -1;
				break;
		}
		// Every event is consumed, so the view keeps receiving the rest of the gesture.
		return true;
	}

	/**
	 * Returns a new, mutable bitmap holding the area of the source bitmap the view currently
	 * shows, at the source's resolution; null when no bitmap is set.
	 */
	public Bitmap getZoomedImageFromSource() {
		Drawable d = getDrawable();
		if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap() == null) return null;
		Bitmap source = ((BitmapDrawable) d).getBitmap();
		Matrix inverse = new Matrix();
		// The inverse maps the view's rectangle back into drawable coordinates, which are then
		// clamped to the bitmap's bounds.
		matrix.invert(inverse);
		RectF visible = new RectF(0, 0, getWidth(), getHeight());
		inverse.mapRect(visible);
		int left = Math.max(0, Math.round(visible.left));
		int top = Math.max(0, Math.round(visible.top));
		int right = Math.min(source.getWidth(), Math.round(visible.right));
		int bottom = Math.min(source.getHeight(), Math.round(visible.bottom));
		// An area left empty after clamping falls back to the whole bitmap.
		if (right <= left || bottom <= top) {
			left = 0;
			top = 0;
			right = source.getWidth();
			bottom = source.getHeight();
		}
		Bitmap part = Bitmap.createBitmap(source, left, top, right - left, bottom - top);
		// createBitmap can return the source itself when the area is the whole of an immutable
		// bitmap, so the copy gives the caller a separate, mutable ARGB_8888 bitmap.
		return part.copy(Bitmap.Config.ARGB_8888, true);
	}
}
