/*
 * Routes every tap on the attached view into the choice activity's email signup flow, whichever
 * view was tapped.
 */
package com.valnevex.zaka.ui;

import android.view.View;

// Choice page buttons actions
class ChoiceClickListener implements View.OnClickListener {
	final IHLSignupChoiceActivity activity;
	
	ChoiceClickListener(IHLSignupChoiceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.openEmailSignup();
    }
}
