/*
 * Runnable that shows a plain error dialog on the signup activity for a failed Facebook login.
 */
package com.valnevex.zaka.ui;

import android.app.AlertDialog;

import com.valnevex.zaka.R;

class LoginFailedDialogRunnable implements Runnable {

	final IHLSignupActivity activity;
	LoginFailedDialogRunnable(IHLSignupActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Showing a dialog can throw once the activity's window is gone, so the exception is only
		// printed and the runnable never crashes.
		try{
		new AlertDialog.Builder(activity)
		.setTitle(R.string.error_title)
		.setMessage(R.string.login_fb_fail)
		.create()
		.show();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

}
