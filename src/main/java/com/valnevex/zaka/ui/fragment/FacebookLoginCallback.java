/*
 * Facebook login result handler. On success it passes the access token's user id and token string,
 * together with the caller's listener, to the fragment's uploadPhoto; cancellation and errors are
 * forwarded as messages.
 */
package com.valnevex.zaka.ui.fragment;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.valnevex.zaka.R;

class FacebookLoginCallback implements FacebookCallback {
    final LinkResultListener callback;
    final UploadPrivatePhotoFragment fragment;

    FacebookLoginCallback(UploadPrivatePhotoFragment fragment,
                          LinkResultListener callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public void handleLoginResult(LoginResult result) {
        fragment.uploadPhoto(result.getAccessToken().getUserId(), result
                .getAccessToken().getToken(), callback);
    }

    @Override
    public void onCancel() {
        // Cancellation is reported as an error with a fixed text, not as a separate outcome.
        callback.onError("Canceled!");
    }

    @Override
    public void onError(FacebookException e) {
        if (e != null) {
            callback.onError(e.getMessage());
        } else {
            callback.onError(fragment.getString(R.string.error_no_network));
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The raw FacebookCallback delivers an Object, so the cast relies on this callback being
        // registered for login results.
        handleLoginResult((LoginResult) o);
    }
}
