/*
 * Click handler that submits the signup form only while the activity's submitEnabled flag is set;
 * a tap at any other time does nothing.
 */
package com.valnevex.zaka.ui;

import android.view.View;

class ConditionalClickListener implements View.OnClickListener {

	final IHLSignupActivity activity;
	
	ConditionalClickListener(IHLSignupActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		if (activity.submitEnabled)
        {
        	activity.submitSignupForm();
        }
    }

}
