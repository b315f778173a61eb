/*
 * Picks a star-rating drawable for an average score, draws a red number in the middle of a copy of
 * a bitmap resource, copies bitmap pixels through a memory-mapped file, and detaches a view
 * hierarchy. drawBadge decodes the resource and passes it to copyBitmapViaFile to get a bitmap a
 * Canvas can draw on. It then sizes the digits with findMaxTextSize before drawing them.
 * copyBitmapViaFile recycles the bitmap it is given on its success path, so callers must use only
 * the bitmap it returns.
 */
package com.valnevex.zaka.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valnevex.zaka.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class BitmapUtils {

	/**
	 * Scores of zero or less get the "none" drawable; otherwise each half-star band ends at .4 or
	 * .9, e.g. 3.2 falls in (2.9, 3.4] and gets rating3_home, and anything above 4.9 gets five
	 * stars.
	 */
	public static int getRatingDrawable(float ratingAverage) {
		int ratingId = R.drawable.rating_home_none;
		if (ratingAverage > 0) {
			if (ratingAverage <= 1.4) {
				ratingId = R.drawable.rating1_home;
			} else if (ratingAverage <= 1.9) {
				ratingId = R.drawable.rating1_5_home;
			} else if (ratingAverage <= 2.4) {
				ratingId = R.drawable.rating2_home;
			} else if (ratingAverage <= 2.9) {
				ratingId = R.drawable.rating2_5_home;
			} else if (ratingAverage <= 3.4) {
				ratingId = R.drawable.rating3_home;
			} else if (ratingAverage <= 3.9) {
				ratingId = R.drawable.rating3_5_home;
			} else if (ratingAverage <= 4.4) {
				ratingId = R.drawable.rating4_home;
			} else if (ratingAverage <= 4.9) {
				ratingId = R.drawable.rating4_5_home;
			} else {
				ratingId = R.drawable.rating5_home;
			}
		}
		return ratingId;
	}

	/**
	 * Raises the size one point at a time, starting from 1, until the measured bounds exceed
	 * maxSize in either dimension, then returns one less: the last whole size that fit. The empty
	 * starting Rect lets the loop run at least once; if size 13 is the first to overflow, 12 is
	 * returned. The paint is left at the overflowing size, so the caller must set the text size
	 * again.
	 */
	private static int findMaxTextSize(String text, Paint paint, float maxSize) {
		Rect bounds = new Rect();
		int size = 0;
		while (bounds.width() <= maxSize && bounds.height() <= maxSize) {
			paint.setTextSize(++size);
			paint.getTextBounds(text, 0, text.length(), bounds);
		}
		return --size;
	}

	public static Bitmap drawBadge(Context context, int drawableId, int num) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
		// The returned copy is mutable, which the Canvas below needs; the decoded bitmap must not
		// be used after this call.
		bitmap = copyBitmapViaFile(bitmap);
		Paint badge = new Paint();
		badge.setColor(Color.RED);
		badge.setAntiAlias(true);
		badge.setDither(true);
		badge.setTextAlign(Paint.Align.LEFT);
		badge.setTypeface(Typeface.DEFAULT_BOLD);
		String text = String.valueOf(num);
		// One- and two-digit numbers are all sized as "88", so those badges get the same text
		// size; longer numbers are sized by their own text. The box is the bitmap width divided by
		// 2.7, e.g. 108 px wide gives 40 px.
		if (text.length() <= 2) {
			badge.setTextSize(findMaxTextSize("88", badge, bitmap.getWidth() / 2.7f));
		} else {
			badge.setTextSize(findMaxTextSize(text, badge, bitmap.getWidth() / 2.7f));
		}

		Rect textBounds = new Rect();
		badge.getTextBounds(text, 0, text.length(), textBounds);

		// x centers the text horizontally; y is the baseline, set so the text's bounds sit
		// centered vertically, e.g. height 100 and text height 30 gives 35 + 30 = 65.
		int x = (bitmap.getWidth() - textBounds.width()) / 2;
		int y = (bitmap.getHeight() - textBounds.height()) / 2 + textBounds.height();

		Canvas canvas = new Canvas(bitmap);

		canvas.drawText(text, x, y, badge);
		return bitmap;
	}

	// Copies the pixels through a memory-mapped temp file so the source bitmap can be recycled first
	public static Bitmap copyBitmapViaFile(Bitmap bitmap) {
		File file;
		RandomAccessFile f = null;
		FileChannel channel;
		MappedByteBuffer map;
		Bitmap result;
		try {
			file = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + "temp.tmp");
			f = new RandomAccessFile(file, "rw");
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Bitmap.Config type = bitmap.getConfig();

			channel = f.getChannel();

			// The mapping must hold every pixel row: rowBytes × height, e.g. 100×100 ARGB_8888
			// gives 400 × 100 = 40000 bytes.
			map = channel.map(FileChannel.MapMode.READ_WRITE, 0, bitmap.getRowBytes() * height);

			bitmap.copyPixelsToBuffer(map);

			// Past this point the source bitmap is recycled, so the catch blocks above only run
			// while it is still usable for the in-memory copy.
			bitmap.recycle();
			System.gc();

			result = Bitmap.createBitmap(width, height, type);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return bitmap.copy(bitmap.getConfig(), true);
		} catch (IOException e) {
			e.printStackTrace();
			if (f != null) {
				try {
					f.close();
				} catch (IOException ignored) {
				}
			}
			return bitmap.copy(bitmap.getConfig(), true);
		}
		try {
			// Writing the pixels moved the buffer position to the end, so it is rewound before the
			// new bitmap reads from the start.
			map.position(0);
			result.copyPixelsFromBuffer(map);

			channel.close();

			f.close();
			file.delete();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Depth first, it clears each background drawable's callback and, after visiting a ViewGroup's
	 * children, removes them all. AdapterView subclasses are skipped because they reject
	 * removeAllViews, and their children are not visited.
	 */
	public static void recycleViewTree(View view) {
	    if (view == null) return;

	    if (view.getBackground() != null)
	        view.getBackground().setCallback(null);

	    if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	            recycleViewTree(((ViewGroup) view).getChildAt(i));
	        }

	        ((ViewGroup) view).removeAllViews();
	    }
	}

}
