/*
 * Handles the reply to creating an account from the sign-up form. A JSON reply becomes a LoginInfo
 * with the typed credentials, stored on the session together with the User passed in. The last
 * pulse date is cleared and the new-user flag is set. The running sync is shut down and a new one
 * scheduled, and SignupSyncCallback opens Home once it succeeds.
 */
package com.valnevex.zaka.ui;

import com.valnevex.zaka.R;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.LoginInfo;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.sync.SyncManager;

import org.json.JSONObject;

class SignupCallback implements ResponseCallback {
    final IHLSignupActivity activity;
    final String email;
    final String password;
    final User user;

    SignupCallback(IHLSignupActivity activity, String email, String password, User user) {
        this.activity = activity;
        this.email = email;
        this.password = password;
        this.user = user;
    }

    @Override
    public void onError(ErrorType errorType, Exception error) {
        // On failure the screen stays open with an error, and Home is not opened.
        activity.hideLoading();
        activity.runOnUiThread(new EmptyRunnable(this));
        activity.showErrorResource(R.string.error_title, R.string.login_fail);
    }

    @Override
    public void onSuccess(Object response) {
        if (!(response instanceof JSONObject)) {
            // A non-JSON reply is reported as RequestFailed, with its text.
            onError(ErrorType.RequestFailed, new ApiException(response.toString()));
            return;
        }

        LoginInfo info = new LoginInfo((JSONObject) response, email, password, false);

        CurrentSession.CURRENT.setUser(user);
        CurrentSession.CURRENT.setLoginInfo(info);
        AppPreferences.INSTANCE.clearLastPulseDate();
        AppPreferences.INSTANCE.setNewUser(true);

        // shutdown runs before scheduleSync, so the new account's sync starts on a stopped
        // manager.
        SyncManager.SHARED.shutdown();
        SyncManager.SHARED.scheduleSync(new SignupSyncCallback(this));
    }
}
