/*
 * Relays the outcome of a Facebook login to a ConnectListener. On success, the token's user id and
 * token string go to sendSearchRequest. A cancel reports "Canceled!", and a failure reports the
 * exception's message, or the no-network string when there is no exception.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.valnevex.zaka.R;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final SearchFragmentFactory fragment;
    final ConnectListener listener;

    FacebookLoginCallback(SearchFragmentFactory fragment, ConnectListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public void onLoginResult(LoginResult loginResult) {
        fragment.sendSearchRequest(loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken(), listener);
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
        onLoginResult(loginResult);
    }
}
