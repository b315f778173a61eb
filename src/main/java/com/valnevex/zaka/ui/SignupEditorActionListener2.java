/*
 * Editor listener for a signup field: the Done action hides the keyboard and is consumed. Any
 * other action returns false, so the field keeps its default handling.
 */
package com.valnevex.zaka.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SignupEditorActionListener2 implements TextView.OnEditorActionListener
{
	final IHLSignupActivity activity;
	
	SignupEditorActionListener2(IHLSignupActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		boolean handled = false;
		if (arg1 == EditorInfo.IME_ACTION_DONE)
		{
			activity.hideKeyboard();
			handled = true;
		}
		return handled;
	}
}
