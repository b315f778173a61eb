/*
 * Handles the user profile fetched after a signup or login on the signup screen. A JSON reply
 * becomes the session's User and sets the new-user preference from needsVerification. The two
 * flags then choose the route: go straight to HomeActivity, schedule a sync whose result
 * HomeNavigationCallback2 handles, or record a first login and go home. Errors end the session and
 * show a message.
 */
package com.valnevex.zaka.ui;

import android.content.Intent;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.sync.SyncManager;

import org.json.JSONObject;

class UserLoadCallback implements ResponseCallback {

    final IHLSignupActivity activity;
    final boolean needsVerification;
    final boolean goHomeDirectly;

    UserLoadCallback(IHLSignupActivity activity, boolean needsVerification, boolean goHomeDirectly) {
        this.activity = activity;
        this.needsVerification = needsVerification;
        this.goHomeDirectly = goHomeDirectly;
    }

    @Override
    public void onError(ErrorType type, Exception ex) {
        activity.hideLoading();
        CurrentSession.CURRENT.logout();
        // A null exception, which is also what non-JSON replies pass, shows the no-network text.
        if (ex != null) {
            activity.showErrorMessage(activity.getString(R.string.error_title), ex.getMessage());
        } else {
            activity.showErrorResource(R.string.error_title, R.string.error_no_network);
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (response instanceof JSONObject) {
            User user = new User((JSONObject) response);
            CurrentSession.CURRENT.setUser(user);
            AppPreferences.INSTANCE.setNewUser(needsVerification);
            if (!goHomeDirectly) {
                if (needsVerification) {
                    // Loading stays visible here; HomeNavigationCallback2 hides it when the sync
                    // reports back.
                    SyncManager.SHARED.scheduleSync(new HomeNavigationCallback2(this));
                } else {
                    AppPreferences.INSTANCE.setLoginFirstTime();
                    activity.hideLoading();
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                    activity.finish();
                }
            } else {
                // This route neither records a first login nor calls hideLoading before finishing.
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.finish();
            }

        } else {
            onError(ErrorType.BadReponse, null);
        }
    }
}
