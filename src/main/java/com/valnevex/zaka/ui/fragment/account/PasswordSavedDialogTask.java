/*
 * Shows the password-saved alert after a successful change, built from the fragment's activity.
 */
package com.valnevex.zaka.ui.fragment.account;

import android.app.AlertDialog;

class PasswordSavedDialogTask implements Runnable {
    final ChangePasswordFragment fragment;

    PasswordSavedDialogTask(final ChangePasswordFragment frag) {
        fragment = frag;
    }

    @Override
    public void run() {
        // The alert cannot be cancelled, so "Thanks" is the only way to close it, and that button
        // leaves the screen through PasswordSavedOkListener.
        final AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
                .setCancelable(false)
                .setTitle("Success!")
                .setMessage("Your password was saved successfully!")
                .setPositiveButton("Thanks", new PasswordSavedOkListener(this))
                .create();
        dialog.show();
    }
}
