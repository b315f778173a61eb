/*
 * Handles the server reply that loads the signed-in user's account and decides where the login
 * screen goes next. A JSON reply becomes a User stored on the current session, and the new-account
 * flag is saved to preferences before any navigation. When skipPrompt is set, or the account is
 * not new, Home opens at once. A new account first schedules a sync and leaves opening Home to
 * HomeNavigationCallback, which reaches the activity through this object.
 */
package com.valnevex.zaka.ui;

import android.content.Intent;

import com.valnevex.zaka.R;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.sync.SyncManager;

import org.json.JSONObject;

class AccountLoginCallback implements ResponseCallback {
    final IHLLoginActivity activity;
    final boolean isNewAccount;
    final boolean skipPrompt;

    AccountLoginCallback(IHLLoginActivity activity, boolean isNewAccount, boolean skipPrompt) {
        this.activity = activity;
        this.isNewAccount = isNewAccount;
        this.skipPrompt = skipPrompt;
    }

    @Override
    public void onError(ErrorType errorType, Exception error) {
        activity.hideLoading();
        CurrentSession.CURRENT.logout();

        if (error != null) {
            activity.showErrorMessage(activity.getString(R.string.error_title), error.getMessage());
        }
        else {
            activity.showErrorResource(R.string.error_title, R.string.error_no_network);
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (!(response instanceof JSONObject)) {
            onError(ErrorType.BadReponse, null);
            return;
        }

        User user = new User((JSONObject)response);
        CurrentSession.CURRENT.setUser(user);
        AppPreferences.INSTANCE.setNewUser(isNewAccount);

        // On the new-account path the loading view stays visible while the sync runs, and
        // HomeNavigationCallback hides it.
        if (!skipPrompt) {
            if (isNewAccount) {
                SyncManager.SHARED.scheduleSync(new HomeNavigationCallback(this));
            }
            else {
                AppPreferences.INSTANCE.setLoginFirstTime();
                activity.hideLoading();
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.finish();
            }
        }
        else {
            activity.hideLoading();
            activity.startActivity(new Intent(activity, HomeActivity.class));
            activity.finish();
        }
    }
}
