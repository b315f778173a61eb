/*
 * Shows a dialog with literal title and message text; its only button, labelled OK, hands control
 * to AlertOkListener, which reads this runnable's callback field.
 */
package com.valnevex.zaka.ui;

import android.app.AlertDialog;

import com.valnevex.zaka.ui.fragment.ConfirmCallback;

class AlertWithCallbackRunnable implements Runnable {

    private final BaseActivity activity;
    private final String title;
    private final String message;
    /**
     * Package-visible so AlertOkListener can read it when the button is pressed; null means the
     * press only dismisses the dialog.
     */
    final ConfirmCallback callback;


    AlertWithCallbackRunnable(BaseActivity activity, String title, String message, ConfirmCallback callback) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(android.R.string.ok, new AlertOkListener(this))
                    .create()
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
