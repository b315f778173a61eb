/*
 * Runnable that shows a one-button alert whose title and message are string resource ids, for
 * BaseFragment.showAlertResource; it does nothing when the fragment has no activity.
 */
package com.valnevex.zaka.ui.fragment;

import android.app.AlertDialog;

class ShowAlertResRunnable implements Runnable {
    final BaseFragment fragment;
    final int title, message;

    ShowAlertResRunnable(BaseFragment fragment, int title, int message) {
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
