/*
 * Runs on the Yes button of the logout dialog. It logs a logout click event, then calls logout on
 * the settings fragment, reached through the originating click listener.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.content.DialogInterface;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final LogoutClickListener logoutListener;

    LogoutConfirmListener(LogoutClickListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    /**
     * which is not checked because this listener is attached only to the positive button.
     */
    public void onClick(DialogInterface dialog, int which) {
        EventService.getInstance().logEvent(this.logoutListener.fragment.getString(R.string.custom_tracker_myprofile_settings_logout), this.logoutListener.fragment.getString(R.string.custom_tracker_click), null, null, null, null);
        this.logoutListener.fragment.logout();
    }
}
