/*
 * Handles the result of the sync that AccountLoginCallback schedules for a new account, reaching
 * the login activity through that parent. Success hides loading, opens Home and finishes the login
 * screen.
 */
package com.valnevex.zaka.ui;

import android.content.Intent;

import com.valnevex.zaka.R;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class HomeNavigationCallback implements ResponseCallback {
    final AccountLoginCallback parent;

    HomeNavigationCallback(AccountLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(ErrorType errorType, Exception error) {
        // On failure the session is logged out and -1 is saved as the last login id. The user id
        // comparison in EmailLoginCallback or FacebookTokenLoginCallback then treats any other id
        // as a different user.
        CurrentSession.CURRENT.logout();
        AppPreferences.INSTANCE.saveLastLoginUserId(-1);

        parent.activity.hideLoading();
        parent.activity.showErrorMessage(parent.activity.getString(R.string.error_title), parent.activity.getString(R.string.error_general));
    }

    @Override
    public void onSuccess(Object response) {
        parent.activity.hideLoading();

        parent.activity.startActivity(new Intent(parent.activity, HomeActivity.class));
        parent.activity.finish();
    }
}
