/*
 * Closes the email and password dialog when its cancel button is tapped, without posting any
 * event.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final EmailPasswordDialog dialog;

    DismissClickListener(EmailPasswordDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
