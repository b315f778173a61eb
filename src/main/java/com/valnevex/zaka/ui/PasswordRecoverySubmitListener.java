/*
 * Click handler that submits the new password through the password recovery activity; this is the
 * same call the Done key makes.
 */
package com.valnevex.zaka.ui;

import android.view.View;

class PasswordRecoverySubmitListener implements View.OnClickListener {
    final PasswordRecoveryActivity activity;

    PasswordRecoverySubmitListener(PasswordRecoveryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitNewPassword();
    }
}
