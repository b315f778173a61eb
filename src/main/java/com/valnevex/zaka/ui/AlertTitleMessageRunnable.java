/*
 * Builds and shows a dialog on the given activity from a title and a message string resource, with
 * a single OK button that only dismisses it. Any exception raised while building or showing is
 * printed and swallowed.
 */
package com.valnevex.zaka.ui;

import android.app.AlertDialog;

class AlertTitleMessageRunnable implements Runnable {

    private final BaseActivity activity;
    private final int titleRes;
    private final int messageRes;

    AlertTitleMessageRunnable(BaseActivity activity, int titleRes, int messageRes) {
        this.activity = activity;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    @Override
    public void run() {
        try {
            new AlertDialog.Builder(activity)
                    .setTitle(titleRes)
                    .setMessage(messageRes)
                    .setNegativeButton(android.R.string.ok, null)
                    .create()
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
