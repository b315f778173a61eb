/*
 * Forwards a tap on the email-verification list header to the fragment, which opens the
 * verification dialog.
 */
package com.valnevex.zaka.ui.fragment.friends;

import android.view.View;

class EmailVerifyClickListener implements View.OnClickListener {

    final NotificationsFragment fragment;

    EmailVerifyClickListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showEmailVerifyDialog();
    }
}
