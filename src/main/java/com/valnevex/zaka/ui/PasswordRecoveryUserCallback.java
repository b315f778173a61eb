/*
 * Handles the user profile fetched after a password reset login. A JSON reply is stored as the
 * session's User, the new-user preference is cleared, and the activity is replaced by
 * HomeActivity. An error or a non-JSON reply ends the session and shows either the exception's
 * message or a no-network message.
 */
package com.valnevex.zaka.ui;

import android.content.Intent;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.User;

import org.json.JSONObject;

class PasswordRecoveryUserCallback implements ResponseCallback {
    final PasswordRecoveryActivity activity;
    final boolean isNewUser;

    PasswordRecoveryUserCallback(PasswordRecoveryActivity activity,
                                 boolean isNewUser) {
        this.activity = activity;
        this.isNewUser = isNewUser;
    }

    @Override
    public void onError(ErrorType type, Exception ex) {
        activity.hideLoading();
        CurrentSession.CURRENT.logout();
        // A null exception is shown as a network failure; non-JSON replies also arrive here with
        // null, so they show the no-network text.
        if (ex != null) {
            activity.showErrorMessage(activity.getString(R.string.error_title),
                    ex.getMessage());
        } else {
            activity.showErrorResource(R.string.error_title,
                    R.string.error_no_network);
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (response instanceof JSONObject) {
            User user = new User((JSONObject) response);
            CurrentSession.CURRENT.setUser(user);
            // The preference is cleared to false whatever value isNewUser holds.
            AppPreferences.INSTANCE.setNewUser(false);

            // Both branches end on HomeActivity; only a returning user also records the first-time
            // login preference.
            if (!isNewUser) {
                AppPreferences.INSTANCE.setLoginFirstTime();
                activity.hideLoading();
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.finish();
            } else {
                activity.hideLoading();
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.finish();
            }

        } else {
            onError(ErrorType.BadReponse, null);
        }
    }
}
