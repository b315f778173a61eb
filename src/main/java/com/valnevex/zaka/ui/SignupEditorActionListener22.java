/*
 * Editor listener for another signup field. Done hides the keyboard and returns true; other
 * actions return false and keep their default behavior.
 */
package com.valnevex.zaka.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SignupEditorActionListener22 implements TextView.OnEditorActionListener
{
	final IHLSignupActivity activity;
	
	SignupEditorActionListener22(IHLSignupActivity activity){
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
