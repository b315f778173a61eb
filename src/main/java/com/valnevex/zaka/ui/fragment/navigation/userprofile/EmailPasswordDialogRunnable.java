package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.ui.fragment.privacy.EmailPasswordDialog;

/**
 * Facebook is the account's only login, so unlinking needs an email login first: asks for the
 * email and password, which come back as a StringPairChangeEvent.
 */
class EmailPasswordDialogRunnable implements Runnable {
    final UnlinkFacebookApiCallback callback;

    EmailPasswordDialogRunnable(UnlinkFacebookApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        EmailPasswordDialog.newInstance().show(callback.fragment.getFragmentManager(), "EmailPasswordDialog");
    }
}
