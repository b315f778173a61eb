/*
 * Handles the result of the publish-permission Facebook login. It reports cancels, errors and a
 * missing publish_actions grant to the LinkResultListener as errors. Only a login that holds
 * publish_actions is passed to the fragment's checkFacebookUser with the access token.
 */
package com.valnevex.zaka.ui.fragment;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.valnevex.zaka.R;

class PublishLoginCallback implements FacebookCallback<LoginResult> {
    private final LinkResultListener callback;
    private final UploadPrivatePhotoFragment owner;

    PublishLoginCallback(UploadPrivatePhotoFragment owner, LinkResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        handleLoginResult(loginResult);
    }

    @Override
    public void onCancel() {
        // The literal "Canceled!" is non-empty, so LinkUploadCallback shows it as an alert and
        // unticks the box.
        callback.onError("Canceled!");
    }

    @Override
    public void onError(FacebookException error) {
        if (error != null) {
            callback.onError(error.getMessage());
        }
        else {
            callback.onError(owner.getString(R.string.error_no_network));
        }
    }

    private void handleLoginResult(LoginResult loginResult) {
        // The user can decline the publish permission in the login dialog; that is treated the
        // same as a cancel.
        if (loginResult.getAccessToken().getPermissions().contains("publish_actions")) {
            owner.checkFacebookUser(callback, loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken());
        }
        else {
            callback.onError("Canceled!");
        }
    }
}
