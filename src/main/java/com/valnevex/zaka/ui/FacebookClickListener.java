/*
 * Starts the login screen's Facebook login flow when the attached view is clicked.
 */
package com.valnevex.zaka.ui;

import android.view.View;

class FacebookClickListener implements View.OnClickListener {
    final IHLLoginActivity activity;

    FacebookClickListener(IHLLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startFacebookLogin();
    }
}
