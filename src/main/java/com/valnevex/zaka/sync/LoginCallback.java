/*
 * Turns a login reply into a LoginListener result. Any failure posts a RefreshEvent and reports
 * false. A JSON object reply becomes the session's login info and reports true.
 */
package com.valnevex.zaka.sync;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.RefreshEvent;
import com.valnevex.zaka.model.LoginInfo;
import com.valnevex.zaka.core.CurrentSession;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

final class LoginCallback implements ResponseCallback {

    final LoginListener callback;

    LoginCallback(LoginListener cb) {
        callback = cb;
    }

    @Override
    public void onError(ErrorType type, Exception e) {
        EventBus.getDefault().post(new RefreshEvent());
        if (callback != null)
            callback.onResult(false);
    }

    @Override
    public void onSuccess(Object response) {
        if (!(response instanceof JSONObject)) {
            // A reply that is not a JSON object takes the failure path, so it also posts
            // RefreshEvent and reports false.
            onError(ErrorType.BadReponse, null);
            return;
        }

        LoginInfo info = new LoginInfo((JSONObject) response, "", "", true);
        CurrentSession.CURRENT.setLoginInfo(info);

        if (callback != null)
            callback.onResult(true);
    }
}
