/*
 * Handles the app's login response for a Facebook token on the signup screen. A JSON reply becomes
 * the session's LoginInfo; if the user differs from the last remembered one, the current session
 * is logged out first. The activity then loads the user. Errors log out of Facebook and reset the
 * form.
 */
package com.valnevex.zaka.ui;

import com.facebook.login.LoginManager;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.LoginInfo;

import org.json.JSONObject;

class LoginResultCallback implements ResponseCallback {

	final IHLSignupActivity activity;
	final boolean isNewAccount; 
	
	LoginResultCallback(IHLSignupActivity activity, boolean isNewAccount){
		this.activity = activity;
		this.isNewAccount = isNewAccount;
	}
	
	@Override
	public void onError(ErrorType type, final Exception ex) {
		activity.hideLoading();
		LoginManager.getInstance().logOut();		//Exit facebook logged in user
		activity.refreshUi();                       //reset form
	}

	@Override
	public void onSuccess(Object response) {
		if(response instanceof JSONObject){
			
			// A Facebook login has no email or password, so empty strings are stored, and true is
			// passed as the last flag.
			LoginInfo loginInfo = new LoginInfo((JSONObject)response, "", "", true);
			//if the user is different
			boolean sameUser = true;
			// Ending the old session before setLoginInfo keeps the previous user's session state
			// from carrying over to a different account.
			if(loginInfo.getUserId() != AppPreferences.INSTANCE.getLastLoginUserId())
			{
				sameUser = false;
				//logout the current user
				CurrentSession.CURRENT.logout();
			}
			CurrentSession.CURRENT.setLoginInfo(loginInfo);
			activity.loadCurrentUser(isNewAccount, sameUser);
			
		}else{
			// A reply that is not JSON follows the error path, so Facebook is logged out and the
			// form is reset.
			onError(ErrorType.BadReponse, null);
		}
	}

}
