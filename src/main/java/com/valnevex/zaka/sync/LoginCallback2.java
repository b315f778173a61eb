/*
 * Receives the login response. A JSON object becomes a LoginInfo built with the caller's
 * credentials, and it is stored as the current session before the optional listener hears true.
 */
package com.valnevex.zaka.sync;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.RefreshEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.LoginInfo;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

final class LoginCallback2 implements ResponseCallback {
    final String loginId;
    final String password;
    final LoginListener listener;

    LoginCallback2(String loginId, String password, LoginListener listener) {
        this.loginId = loginId;
        this.password = password;
        this.listener = listener;
    }

    /**
     * A RefreshEvent is posted even when there is no listener, so subscribers learn of the failure
     * either way.
     */
    @Override
    public void onError(ErrorType errorType, Exception exception) {
        // tell the listener that the login failed, too
        EventBus.getDefault().post(new RefreshEvent());
        if (listener != null) {
            listener.onResult(false);
        }
    }

    @Override
    public void onSuccess(Object result) {
        if (!(result instanceof JSONObject)) {
            // A response that is not an object goes through onError, so it also posts the refresh
            // event and reports false.
            onError(ErrorType.BadReponse, new ApiException(result.toString()));
        } else {
            LoginInfo loginInfo = new LoginInfo((JSONObject) result, loginId, password, false);
            // The session is set before the listener runs, so a listener that reads CurrentSession
            // already sees the new login.
            CurrentSession.CURRENT.setLoginInfo(loginInfo);

            if (listener != null) {
                listener.onResult(true);
            }
        }
    }
}
