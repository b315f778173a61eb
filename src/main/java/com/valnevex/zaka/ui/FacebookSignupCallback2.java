/*
 * Handles the server's reply to a signup made with a Facebook token. A JSON success logs into the
 * app with that token as a new account. On failure it logs out of Facebook and maps the server's
 * error text to an action: an existing Facebook id falls back to a normal login, and two known
 * messages get their own dialogs.
 */
package com.valnevex.zaka.ui;

import android.text.TextUtils;

import com.facebook.login.LoginManager;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookSignupCallback2 implements ResponseCallback {
    final IHLSignupActivity activity;
    final String facebookToken;
    final String facebookUserId;

    FacebookSignupCallback2(IHLSignupActivity activity, String facebookToken, String facebookUserId) {
        this.activity = activity;
        this.facebookToken = facebookToken;
        this.facebookUserId = facebookUserId;
    }

    @Override
    public void onError(ErrorType type, Exception ex) {
        activity.hideLoading();
        // Facebook is logged out on every error path, including the one that retries login; that
        // retry uses the token and user id kept in this object's fields.
        LoginManager.getInstance().logOut();
        if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
            String msg = ex.getMessage();
            try {
                // The message may be a JSON body with an Error field, and that field then replaces
                // it. Text that is not JSON throws here and is compared as it stands.
                JSONObject jsonError = new JSONObject(msg);
                if (jsonError.has("Error")) {
                    msg = jsonError.getString("Error");
                }
            } catch (JSONException e) {

            }
            if ("FBUserID already exists".equals(msg)) {
                // The Facebook user already has an account, so it logs in with false, marking the
                // account as not new.
                activity.loginWithFacebookToken(false, facebookToken, facebookUserId);
            } else if ("ZipCode not found".equals(msg)) {
                activity.showErrorMessage(activity.getString(R.string.error_title), "Zip code not found");
            } else if ("LoginID already exists".equals(msg)) {
                activity.showErrorMessage(activity.getString(R.string.error_title), "This email has been used for an existing account. Please use another Facebook account or log in with your email and password.");
            } else {
                activity.showErrorMessage(activity.getString(R.string.error_title), activity.getString(R.string.ihl_login_error_message));
            }
        } else {
            activity.showErrorMessage(activity.getString(R.string.error_title), activity.getString(R.string.ihl_login_error_message));
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // A success payload that is not JSON is treated as a bad response, so it also goes through
        // the logout and the generic error.
        if (obj instanceof JSONObject) {
            activity.loginWithFacebookToken(true, facebookToken, facebookUserId);
        } else {
            onError(ErrorType.BadReponse, null);
        }
    }

}
