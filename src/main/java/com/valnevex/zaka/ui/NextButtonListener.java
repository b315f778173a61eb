/*
 * Click handler that starts the Facebook login flow on the signup activity, whichever view was
 * tapped.
 */
package com.valnevex.zaka.ui;

import android.view.View;

class NextButtonListener implements View.OnClickListener {

	final IHLSignupActivity activity;
	
	NextButtonListener(IHLSignupActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.loginWithFacebook();
    }
}
