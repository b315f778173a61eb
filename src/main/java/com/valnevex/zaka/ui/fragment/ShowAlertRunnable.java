/*
 * Runnable that shows a one-button alert with plain-text title and message, for
 * BaseFragment.showAlert; it does nothing when the fragment has no activity.
 */
package com.valnevex.zaka.ui.fragment;

import android.app.AlertDialog;

class ShowAlertRunnable implements Runnable {
    final BaseFragment fragment;
    final String title, message;

    ShowAlertRunnable(BaseFragment fragment, String title, String message) {
        this.fragment = fragment;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            if (fragment.getActivity() != null) {
                // OK is set as the negative button with a null listener, so pressing it only
                // closes the dialog.
                new AlertDialog.Builder(fragment.getActivity()).setTitle(title)
                        .setMessage(message)
                        .setNegativeButton(android.R.string.ok, null).create()
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
