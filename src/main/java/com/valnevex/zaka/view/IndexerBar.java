/*
 * Vertical strip of letters that maps a finger's y position to a letter index and reports each new
 * index to a LetterChangeListener. onDraw computes itemHeight and topOffset from the view height
 * and letter count, and dispatchTouchEvent reuses them, so touches before the first draw use the
 * initial values. setData replaces the letters, resets the touch state and posts an
 * IndexerBarRefresher for this view.
 */
package com.valnevex.zaka.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.utils.ScreenUtils;

import java.util.ArrayList;

public class IndexerBar extends View {

	private final static int TEXT_SIZE = ScreenUtils.scaleForDensity(11);
	private final static int MAX_ITEM_HEIGHT = ScreenUtils.scaleForDensity(16);
	
	private Paint paint = new Paint();
	private Rect textBounds = new Rect();

	/**
	 * These defaults are replaced by each draw with a non-empty letter list.
	 */
	private int indexHeight = MAX_ITEM_HEIGHT;
	private int itemHeight = MAX_ITEM_HEIGHT;
	private int topOffset = MAX_ITEM_HEIGHT;

	private ArrayList<String> letters = new ArrayList<String>();
	
	/**
	 * -1 means no letter is currently touched.
	 */
	private int touchedIndex = -1;
	
	private LetterChangeListener listener;

	public IndexerBar(Context context) {
		super(context);
	}

	public IndexerBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexerBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Measured from the top of the letter column, not the view.
		final float touchY = event.getY() - topOffset;

		final int lastIndex = touchedIndex;
		final LetterChangeListener letterListener = listener;
		// E.g. a height of 260 with 26 letters gives 10 px per item (if below the cap), offset 0,
		// so y 125 gives index 12. The cast truncates toward zero, so a y just above the first
		// item (-5 gives -0.5) still maps to 0.
		final int currentIndex = (int) (touchY / itemHeight);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Fires only when the index changes and lies within the list; with no listener set,
			// touchedIndex is not updated either.
			if (lastIndex != currentIndex) {
				if (letterListener != null && currentIndex >= 0 && currentIndex < letters.size()) {
					letterListener.onLetterChanged(currentIndex);
					touchedIndex = currentIndex;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastIndex != currentIndex) {
				if (letterListener != null && currentIndex >= 0 && currentIndex < letters.size()) {
					letterListener.onLetterChanged(currentIndex);
					touchedIndex = currentIndex;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Reset so that touching the same letter again fires the listener.
			touchedIndex = -1;
			break;
		}
		// Consumes every event without calling super, so this view's onTouchEvent never sees them.
		return true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!letters.isEmpty()) {
			// Items are squeezed when the letters don't fit at MAX_ITEM_HEIGHT each, and the
			// column is centered vertically.
			itemHeight = Math.min(getHeight() / letters.size(), MAX_ITEM_HEIGHT);
			indexHeight = (int) (itemHeight * letters.size());
			topOffset = (getHeight() - indexHeight) / 2;
			paint.setColor(getContext().getResources().getColor(R.color.zk_heart));
			paint.setFakeBoldText(true);
			paint.setTextSize(TEXT_SIZE);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			for (int i = 0; i < letters.size(); i++) {
				// Bounds come from each entry's first character only, so every entry needs at
				// least one character.
				paint.getTextBounds(letters.get(i), 0, 1, textBounds);
				float x = (getWidth() / 2) - (textBounds.width() / 2);
				// Baseline: the center of the item's slot plus half the text height.
				float y = (itemHeight * i) + topOffset + (itemHeight / 2) + (textBounds.height() / 2);
				canvas.drawText(letters.get(i), x, y, paint);
			}
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Copies the given entries; null simply clears the list.
	 */
	public void setData(ArrayList<String> letters) {
		this.letters.clear();
		if (letters != null) {
			this.letters.addAll(letters);
		}
		touchedIndex = -1;
		post(new IndexerBarRefresher(this));
	}

	public void setOnTouchingLetterChangedListener(LetterChangeListener listener) {
		this.listener = listener;
	}
}
