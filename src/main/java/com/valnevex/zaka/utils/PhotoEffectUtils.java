package com.valnevex.zaka.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.widget.ImageView;

import com.valnevex.zaka.model.PhotoEffect;
import com.valnevex.zaka.ui.UploadPhotosActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo filters (as colour filters for previews and paints) and the loading and saving of photos.
 */
public final class PhotoEffectUtils {

	private PhotoEffectUtils() {
	}

	/** Decodes the file scaled down towards the given size and turned upright (EXIF). */
	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		return UploadPhotosActivity.decodeSampledBitmap(path, reqWidth, reqHeight);
	}

	public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
		return decodeSampledBitmap(path, reqWidth, reqHeight);
	}

	public static Bitmap loadBitmap(String path, int reqWidth, int reqHeight) {
		return decodeSampledBitmap(path, reqWidth, reqHeight);
	}

	/** Writes the bitmap as a JPEG (quality 100); false when it can't be written. */
	public static boolean saveBitmap(Bitmap bitmap, String fileName) {
		try (FileOutputStream fos = new FileOutputStream(fileName)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/** Makes a saved file visible to the gallery. */
	public static void scanFile(Context context, String path) {
		MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
	}

	public static void applyEffect(PhotoEffect effect, ImageView imageView) {
		imageView.setColorFilter(createFilter(effect));
	}

	public static void applyEffect(PhotoEffect effect, Paint paint) {
		paint.setColorFilter(createFilter(effect));
	}

	public static void applyEffectToView(PhotoEffect effect, ImageView imageView) {
		applyEffect(effect, imageView);
	}

	/** The colour filter of an effect; null (no filter) for NONE. */
	public static ColorMatrixColorFilter createFilter(PhotoEffect effect) {
		ColorMatrix m = new ColorMatrix();
		switch (effect.effectType) {
			case NEGATIVE:
				m.set(new float[]{
						-1, 0, 0, 0, 255,
						0, -1, 0, 0, 255,
						0, 0, -1, 0, 255,
						0, 0, 0, 1, 0});
				break;
			case MONO:
			case BW:
				m.setSaturation(0f);
				break;
			case BURN:
				// Higher contrast, darker.
				m.set(new float[]{
						1.5f, 0, 0, 0, -80,
						0, 1.5f, 0, 0, -80,
						0, 0, 1.5f, 0, -80,
						0, 0, 0, 1, 0});
				break;
			case VIBRANT:
				m.setSaturation(1.8f);
				break;
			case FADED:
				// Lower contrast and saturation, lighter.
				m.setSaturation(0.6f);
				m.postConcat(new ColorMatrix(new float[]{
						0.8f, 0, 0, 0, 40,
						0, 0.8f, 0, 0, 40,
						0, 0, 0.8f, 0, 40,
						0, 0, 0, 1, 0}));
				break;
			case POLAROID:
				m.set(new float[]{
						1.438f, -0.062f, -0.062f, 0, -5,
						-0.122f, 1.378f, -0.122f, 0, 13,
						-0.016f, -0.016f, 1.483f, 0, -2,
						0, 0, 0, 1, 0});
				break;
			case AQUA:
				// Blue-green tint.
				m.set(new float[]{
						0.6f, 0, 0, 0, 0,
						0, 1f, 0, 0, 20,
						0, 0, 1.2f, 0, 40,
						0, 0, 0, 1, 0});
				break;
			case HFX:
				// Strong contrast and colour.
				m.setSaturation(1.5f);
				m.postConcat(new ColorMatrix(new float[]{
						1.8f, 0, 0, 0, -100,
						0, 1.8f, 0, 0, -100,
						0, 0, 1.8f, 0, -100,
						0, 0, 0, 1, 0}));
				break;
			case SEPIA:
				m.set(new float[]{
						0.393f, 0.769f, 0.189f, 0, 0,
						0.349f, 0.686f, 0.168f, 0, 0,
						0.272f, 0.534f, 0.131f, 0, 0,
						0, 0, 0, 1, 0});
				break;
			default:
				return null;
		}
		return new ColorMatrixColorFilter(m);
	}
}
