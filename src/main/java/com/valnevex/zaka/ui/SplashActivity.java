/*
 * Shows a splash layout and, after a fixed delay, moves on to the home screen or the signup choice
 * depending on the session. navigateNext, run by SplashNavigateRunnable, first handles a first
 * start by clearing the cache directory and resetting stored flags, then starts the next screen
 * and finishes. The static cache helpers delete the app cache tree depth-first.
 */
package com.valnevex.zaka.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.valnevex.zaka.R;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.utils.DeviceUtils;

import java.io.File;

public class SplashActivity extends BaseActivity {

    private final String TAG = SplashActivity.class.getName();

    /**
     * Deletes everything under getCacheDir and then the directory itself; any exception is logged
     * and ignored.
     */
    public static void clearCache(Context inContext) {
        try {
            File file = inContext.getCacheDir();
            if (file != null && file.isDirectory()) {
                deleteRecursive(file);
            }
        } catch (Exception e) {
            Log.e("ERROR: deleteCache()", "Unable to delete cache.");
        }
    }

    // Deletes a file or directory tree; stops with false as soon as a child cannot be deleted.
    public static boolean deleteRecursive(File inFile) {
        boolean delete = false;

        if (inFile != null && inFile.isDirectory()) {
            String[] children = inFile.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    // Children are deleted first because a directory can be removed only once it
                    // is empty.
                    delete = deleteRecursive(new File(inFile, children[i]));
                    if (!delete) {
                        return delete;
                    }
                }
            }
        }
        // The result is that of deleting the given path itself, after its children.
        delete = inFile.delete();
        return delete;
    }

    final void navigateNext() {
        // Runs only on the first start: the cache is cleared, the flag is turned off, and the
        // stored version code is set to -1.
        if (AppPreferences.INSTANCE.isFirstStart()) {
            clearCache(getApplicationContext());
            AppPreferences.INSTANCE.setFirstStart(false);
            AppPreferences.INSTANCE.setAppVersionCode(-1);
        }
        if (CurrentSession.CURRENT.isLoggedIn()) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            // With no session, the Facebook login is also cleared before the signup choice opens.
            CurrentSession.CURRENT.logoutFacebook();
            startActivity(new Intent(this, IHLSignupChoiceActivity.class));
        }
        // Finishing keeps back navigation from returning to the splash.
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DeviceUtils.setTranslucentBars(this);
        setContentView(R.layout.activity_splash);
        final Handler handler = new Handler();
        // The next screen opens 1200 ms after creation, on the main thread.
        handler.postDelayed(new SplashNavigateRunnable(this), 1200);
    }
}
