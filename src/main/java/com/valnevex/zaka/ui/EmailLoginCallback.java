/*
 * Handles the reply to an email and password login. A JSON reply becomes a LoginInfo built with
 * the typed credentials. If its user id differs from the last stored login id, the session is
 * logged out before the new info is saved. The attempt record for this email is reset on success
 * and added to on any error, and the flow then continues through loadCurrentUser.
 */
package com.valnevex.zaka.ui;

import com.valnevex.zaka.R;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.LoginInfo;
import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONObject;

class EmailLoginCallback implements ResponseCallback {
    final IHLLoginActivity activity;
    final String email;
    final String password;

    EmailLoginCallback(IHLLoginActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onError(ErrorType errorType, Exception error) {
        AppPreferences.INSTANCE.recordAttempt(email);
        activity.hideLoading();
        activity.showErrorResource(R.string.error_title, R.string.login_fail);
    }

    @Override
    public void onSuccess(Object response) {
        if (!(response instanceof JSONObject)) {
            // A non-JSON reply goes to onError with its text, so it also counts as an attempt for
            // this email.
            onError(ErrorType.BadReponse, new ApiException(response.toString()));
            return;
        }

        boolean sameUser = true;
        LoginInfo info = new LoginInfo((JSONObject)response, email, password, false);
        if (info.getUserId() != AppPreferences.INSTANCE.getLastLoginUserId()) {
            // different user, clear current session
            sameUser = false;
            CurrentSession.CURRENT.logout();
        }

        CurrentSession.CURRENT.setLoginInfo(info);
        AppPreferences.INSTANCE.resetAttempt(email);

        activity.loadCurrentUser(false, sameUser);
    }
}
