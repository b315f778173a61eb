/*
 * Handles the result of a login started from ShareFaceBookActivity. A login that yields an access
 * token moves on to shareLink, while a missing token, a cancellation or an error closes the
 * activity.
 */
package com.valnevex.zaka.ui;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback3 implements FacebookCallback<LoginResult> {

    private final ShareFaceBookActivity activity;

    FacebookLoginCallback3(ShareFaceBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        if (loginResult.getAccessToken() != null) {
            activity.shareLink();
        } else {
            activity.finish();
        }
    }


    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onError(FacebookException error) {
        activity.finish();
    }
}
