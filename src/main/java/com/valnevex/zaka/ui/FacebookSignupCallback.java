/*
 * Handles the reply to creating an account from a Facebook login. A JSON reply continues to
 * loginWithFacebookToken with true and the stored email and password. Any failure hides loading,
 * logs out of the Facebook SDK session and maps the server's error text to a message for the user.
 */
package com.valnevex.zaka.ui;

import android.text.TextUtils;

import com.facebook.login.LoginManager;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookSignupCallback implements ResponseCallback {
    final IHLLoginActivity activity;
    final String email;
    final String password;

    FacebookSignupCallback(IHLLoginActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onError(ErrorType errorType, Exception error) {
        activity.hideLoading();
        LoginManager.getInstance().logOut();
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            String message = error.getMessage();

            // The server may send the error as JSON, and its "Error" value is used when present.
            // Text that is not JSON is kept as it stands. For example, {"Error":"ZipCode not
            // found"} becomes ZipCode not found, which shows "Zip code not found".
            try {
                JSONObject json = new JSONObject(message);
                if (json.has("Error")) {
                    message = json.getString("Error");
                }
            } catch (JSONException e) {
            }

            if ("FBUserID already exists".equals(message)) {
                activity.showErrorMessage(activity.getString(R.string.error_title), "Facebook user already exists!");
                return;
            }

            if ("ZipCode not found".equals(message)) {
                activity.showErrorMessage(activity.getString(R.string.error_title), "Zip code not found");
                return;
            }

            if ("LoginID already exists".equals(message)) {
                activity.showErrorMessage(activity.getString(R.string.error_title), "This email has been used for an existing account. Please use another Facebook account or log in with your email and password.");
                return;
            }
        }

        // Reached for a null or empty error message, and for any text that matches none of the
        // three cases above.
        activity.showErrorMessage(activity.getString(R.string.error_title), "Cannot create your account. Please try again later.");
    }

    @Override
    public void onSuccess(Object response) {
        if (!(response instanceof JSONObject)) {
            onError(ErrorType.BadReponse, null);
            return;
        }

        activity.loginWithFacebookToken(true, email, password);
    }
}
