package com.valnevex.zaka.ui;

import android.view.View;

/**
 * Hands the tap on the "Sign in" link (signup_btn) to the activity's openLogin().
 */
class SignupButtonListener implements View.OnClickListener {

	final IHLSignupActivity activity;
	
	SignupButtonListener(IHLSignupActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.openLogin();
    }
}
