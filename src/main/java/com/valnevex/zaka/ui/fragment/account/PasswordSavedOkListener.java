/*
 * Handles the "Thanks" button on the success alert by popping the change-password fragment off the
 * HomeActivity. The fragment's activity must be a HomeActivity, or the cast throws.
 */
package com.valnevex.zaka.ui.fragment.account;

import android.content.DialogInterface;

import com.valnevex.zaka.ui.HomeActivity;

class PasswordSavedOkListener implements DialogInterface.OnClickListener {
    final PasswordSavedDialogTask task;

    PasswordSavedOkListener(final PasswordSavedDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ((HomeActivity) task.fragment.getActivity()).popCurrentFragment();
    }
}
