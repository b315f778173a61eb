/*
 * Shows a short "Posted" toast after a successful share, using FacebookShareCallback's activity as
 * the Context.
 */
package com.valnevex.zaka.ui;

import android.widget.Toast;

class ShareSuccessToast implements Runnable {

    private final FacebookShareCallback callback;

    ShareSuccessToast(FacebookShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity, "Posted", Toast.LENGTH_SHORT).show();
    }
}
