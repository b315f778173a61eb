/*
 * Handles the login response after a password reset, using the email and new password kept in its
 * fields. A JSON reply becomes the session's LoginInfo, and the session is logged out first when
 * the user id differs from the last remembered one. The activity then fetches the account with the
 * same-user flag. Failures hide loading and show a login error.
 */
package com.valnevex.zaka.ui;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.LoginInfo;

import org.json.JSONObject;

class PasswordRecoveryLoginCallback implements ResponseCallback {
    final PasswordRecoveryActivity activity;
    final String email;
    final String password;

    PasswordRecoveryLoginCallback(PasswordRecoveryActivity activity,
                                  String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onError(ErrorType type, Exception ex) {

        activity.hideLoading();

        activity.showErrorResource(R.string.error_title, R.string.login_fail);

    }

    @Override
    public void onSuccess(Object response) {
        if (response instanceof JSONObject) {
            LoginInfo loginInfo = new LoginInfo((JSONObject) response, email,
                    password, false);
            // The flag starts false and turns true only when the ids match; a mismatch ends the
            // current session before the new LoginInfo is set.
            boolean sameUser = false;
            if (loginInfo.getUserId() != AppPreferences.INSTANCE
                    .getLastLoginUserId()) {
                CurrentSession.CURRENT.logout();
            } else {
                sameUser = true;
            }

            CurrentSession.CURRENT.setLoginInfo(loginInfo);

            activity.fetchAccount(sameUser);

        } else {
            // The non-JSON reply is wrapped in an ApiException so its text is kept, though onError
            // only shows the fixed login_fail message.
            onError(ErrorType.BadReponse, new ApiException(response.toString()));
        }
    }
}
