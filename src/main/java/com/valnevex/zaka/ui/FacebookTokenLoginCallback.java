/*
 * Handles the reply to a server login with a Facebook token. A JSON reply becomes a LoginInfo with
 * an empty email and password and true as its last argument. If its user id differs from the last
 * stored login id, the session is logged out before the new info is saved. flag is passed through
 * to loadCurrentUser unchanged.
 */
package com.valnevex.zaka.ui;

import com.facebook.login.LoginManager;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.LoginInfo;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONObject;

class FacebookTokenLoginCallback implements ResponseCallback {
    final IHLLoginActivity activity;
    final boolean flag;
    final String userId;
    final String token;

    FacebookTokenLoginCallback(IHLLoginActivity activity, boolean flag, String userId, String token) {
        this.activity = activity;
        this.flag = flag;
        this.userId = userId;
        this.token = token;
    }

    @Override
    public void onError(ErrorType errorType, Exception error) {
        activity.hideLoading();
        LoginManager.getInstance().logOut();
        activity.showLoginResult(userId, token);
    }

    @Override
    public void onSuccess(Object response) {
        if (!(response instanceof JSONObject)) {
            onError(ErrorType.BadReponse, null);
            return;
        }

        boolean sameUser = true;
        LoginInfo info = new LoginInfo((JSONObject)response, "", "", true);
        if (info.getUserId() != AppPreferences.INSTANCE.getLastLoginUserId()) {
            sameUser = false;
            CurrentSession.CURRENT.logout();
        }
        CurrentSession.CURRENT.setLoginInfo(info);

        activity.loadCurrentUser(flag, sameUser);
    }
}
