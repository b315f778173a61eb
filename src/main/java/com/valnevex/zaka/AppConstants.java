/*
 * Builds two fixed folder paths under the external storage root, Zaka/Images and Zaka/Photos, once
 * at class load; the class cannot be instantiated.
 */
package com.valnevex.zaka;

import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage where cropped photos are saved.
 */
public final class AppConstants {

	public static final String imageDirectory = Environment.getExternalStorageDirectory() + File.separator + "Zaka" + File.separator + "Images";
	public static final String photoDirectory = Environment.getExternalStorageDirectory() + File.separator + "Zaka" + File.separator + "Photos";

	private AppConstants() {
	}
}
