/*
 * Receives the result of the pull-to-refresh sync. Success reloads the places from the profile
 * step; failure refreshes the list to stop the spinner and shows the exception's message in an
 * alert when it has one.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class ReloadCallback implements ResponseCallback {
    final FriendPlacesFragment fragment;

    ReloadCallback(FriendPlacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType type, Exception exception) {
        fragment.runIfAdded(new RefreshUiRunnable(this));

        if (exception != null && !TextUtils.isEmpty(exception.getMessage())
                && fragment.isAdded()) {
            fragment.showAlert(fragment.getString(R.string.error_title), exception
                    .getMessage());
        }
    }

    @Override
    public void onSuccess(Object response) {
        fragment.runIfAdded(new LoadMerchantsRunnable(this));
    }
}
