/*
 * Shows a short "Publish cancelled" toast and uses FacebookShareCallback's activity as the
 * Context.
 */
package com.valnevex.zaka.ui;

import android.widget.Toast;

class ShareCancelToast implements Runnable {

    private final FacebookShareCallback callback;

    ShareCancelToast(FacebookShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity, "Publish cancelled", Toast.LENGTH_SHORT).show();
    }
}
