/*
 * Asks for confirmation before logging out. The dialog uses the logout title and message: No only
 * closes it, and Yes runs LogoutConfirmListener.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.app.AlertDialog;
import android.view.View;

import com.valnevex.zaka.R;

class LogoutClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    LogoutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View v) {
        new AlertDialog.Builder(this.fragment.getActivity()).setTitle(R.string.msg_logout).setMessage(R.string.msg_logout_confirm).setNegativeButton("No", null).setPositiveButton("Yes", new LogoutConfirmListener(this)).create().show();
    }
}
