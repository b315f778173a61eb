/*
 * Caches the default display's size and density in static fields once init has run, and init must
 * run first. Until then the getters return 0 and scaleForDensity gives 1 for any input. dpToPx
 * reads the metrics fresh from the given context instead.
 */
package com.valnevex.zaka.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {
    private static float density;
    private static int screenHeight;
	private static boolean initialized = false;
	private static int screenWidth;

    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Multiplies by the cached density and truncates, but never goes below 1: 10 at density 2.0
     * gives 20, and 0 gives 1.
     */
    public static int scaleForDensity(int pixels) {
        int scaled = (int)Math.max(1.0F, pixels * density);
        return scaled;
    }
    
    public static int dpToPx(Context ctx, float dp) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        // densityDpi over 160 is the dp-to-px factor, so 16 dp at 480 dpi is 48 px; fractions are
        // dropped.
        int pixels = (int)(dp * (metrics.densityDpi / 160F));
        return pixels;
    }
    
    public static void init(Context ctx) {
        ScreenUtils.loadMetrics(ctx, false);
    }

    private static void loadMetrics(Context ctx, boolean update) {
        // init always passes update as false, so the metrics are read once and kept for the life
        // of the process even if the display changes.
        if(update || !ScreenUtils.initialized) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            Display display = ((WindowManager)ctx.getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay();
            display.getMetrics(displaymetrics);
            ScreenUtils.screenWidth = displaymetrics.widthPixels;
            ScreenUtils.screenHeight = displaymetrics.heightPixels;
            ScreenUtils.density = displaymetrics.density;
            ScreenUtils.initialized = true;
        }
    }

	public static int getScreenHeight() {
		return screenHeight;
	}
}
