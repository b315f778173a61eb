/*
 * Handles the result of a Facebook permission request. Only when the granted permissions contain
 * user_friends does it go on to fetchFriendsWithCallback with the token's user id and token. A
 * login without that permission, a cancel or a failure all end in listener.onError, and a null
 * exception becomes the no-network string.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.valnevex.zaka.R;

class FacebookPermissionCallback implements FacebookCallback<LoginResult> {
    final SearchFragmentFactory fragment;
    final ConnectListener listener;

    FacebookPermissionCallback(SearchFragmentFactory fragment, ConnectListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public void onPermissionResult(LoginResult loginResult) {
        // A login that succeeds without user_friends is reported the same way as a cancel.
        if (loginResult.getAccessToken().getPermissions().contains("user_friends")) {
            fragment.fetchFriendsWithCallback(listener, loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken());
        } else {
            listener.onError("Canceled!");
        }
    }

    @Override
    public void onCancel() {
        listener.onError("Canceled!");
    }

    @Override
    public void onError(FacebookException error) {
        if (error != null) {
            listener.onError(error.getMessage());
        } else {
            listener.onError(fragment.getString(R.string.error_no_network));
        }
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        onPermissionResult(loginResult);
    }
}
