/*
 * Touch listener that hides the keyboard on any touch and returns false, so the touched view still
 * handles the event.
 */
package com.valnevex.zaka.ui;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {

	final IHLSignupActivity activity;
	
	TouchDismissListener(IHLSignupActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		activity.hideKeyboard();
		return false;
	}
}
