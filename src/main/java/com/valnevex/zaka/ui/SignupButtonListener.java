package com.valnevex.zaka.ui;

import android.view.View;

/**
 * Hands the signup button tap to the activity's signup().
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
