package com.valnevex.zaka.ui;

import android.view.View;

/**
 * Submits the signup form using the input held by the activity.
 */
class SignupClickListener implements View.OnClickListener {
    final IHLSignupActivity activity;

    SignupClickListener(IHLSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitSignup(activity.signupInput);
    }
}
