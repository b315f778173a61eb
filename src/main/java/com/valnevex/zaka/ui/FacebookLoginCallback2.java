/*
 * Receives the Facebook login outcome on the signup screen. A success passes the access token
 * string and the Facebook user id to the activity's account creation. A cancel or an error shows
 * an error dialog instead.
 */
package com.valnevex.zaka.ui;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.valnevex.zaka.R;

class FacebookLoginCallback2 implements FacebookCallback {

	final IHLSignupActivity activity;
	
	FacebookLoginCallback2(IHLSignupActivity activity){
		this.activity = activity;
	}
	
	public void handleLoginResult(LoginResult loginResult) {
    	activity.createAccountIfValid(loginResult.getAccessToken().getToken(), loginResult.getAccessToken().getUserId());
    }
	@Override
    public void onCancel() {
        activity.showErrorMessage(activity.getString(R.string.error_title), "Canceled!");
    }

	@Override
	public void onError(FacebookException exception) {
		activity.showErrorMessage(activity.getString(R.string.error_title), exception.getMessage());
	}

	/**
	 * The raw FacebookCallback hands over a plain Object, so this cast depends on the login being
	 * registered for LoginResult; any other type throws ClassCastException.
	 */
	@Override
	public void onSuccess(Object loginResult) {
		handleLoginResult((LoginResult) loginResult);
	}
}
