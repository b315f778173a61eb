/*
 * Shows a dialog saying Facebook login failed, with Cancel and a sign-up button. The sign-up
 * button passes the stored email and password to createAccount through SignupDialogClickListener.
 */
package com.valnevex.zaka.ui;

import android.app.AlertDialog;

import com.valnevex.zaka.R;

class FacebookErrorDialogRunnable implements Runnable {
    final IHLLoginActivity activity;
    final String email;
    final String password;

    FacebookErrorDialogRunnable(IHLLoginActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void run() {
        // Any exception while building or showing the dialog is printed and swallowed, so run
        // never throws to whoever posted it.
        try {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.error_title)
                    .setMessage(R.string.login_fb_fail)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.login_signup, new SignupDialogClickListener(this))
                    .create()
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
