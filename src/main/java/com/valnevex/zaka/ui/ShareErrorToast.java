/*
 * Shows a short toast with "Error: " followed by the share exception's message, using
 * FacebookShareCallback's activity as the Context. A null message shows as "Error: null".
 */
package com.valnevex.zaka.ui;

import android.widget.Toast;

import com.facebook.FacebookException;

class ShareErrorToast implements Runnable {

    private final FacebookShareCallback callback;
    private final FacebookException error;

    ShareErrorToast(FacebookShareCallback callback, FacebookException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
