/*
 * Checks which Android release is running, and on KitKat only can switch the window to translucent
 * status and navigation bars.
 */
package com.valnevex.zaka.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class DeviceUtils {

    /**
     * True on API level 13 and above.
     */
    public static boolean isHoneycombMr2OrLater() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;
    }
    
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean setTranslucentBars(Activity activity) {
        boolean translucent = false;
        // Only API 19 takes this branch; other releases and a null activity return false.
        if (activity != null && android.os.Build.VERSION.SDK_INT == 19) { //Build.VERSION_CODES.KITKAT
            // Looks up the framework's config_enableTranslucentDecor flag by name; an id of 0
            // means the platform lacks the flag, and the bars are left alone.
            int id = activity.getResources().getIdentifier("config_enableTranslucentDecor", "bool", "android");
            if (id != 0) {
                if (activity.getResources().getBoolean(id)) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    translucent = true;
                }
            }
        }
        // True only when both flags were added.
        return translucent;
    }
    
    public static boolean isJellyBeanOrLater() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
    
}
