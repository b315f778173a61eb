/*
 * Receives the result of the Facebook SDK login. On success, the access token string and the
 * Facebook user id go to loginWithFacebookToken with false as its first argument. Cancel shows a
 * fixed "Canceled!" error, and an SDK error shows its own message.
 */
package com.valnevex.zaka.ui;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.valnevex.zaka.R;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final IHLLoginActivity activity;

    FacebookLoginCallback(IHLLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        activity.loginWithFacebookToken(false, loginResult.getAccessToken().getToken(), loginResult.getAccessToken().getUserId());
    }

    @Override
    public void onCancel() {
        activity.showErrorMessage(activity.getString(R.string.error_title), "Canceled!");
    }

    @Override
    public void onError(FacebookException e) {
        // A null exception shows nothing.
        if (e != null) {
            activity.showErrorMessage(activity.getString(R.string.error_title), e.getMessage());
        }
    }
}
