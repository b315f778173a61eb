/*
 * Handles the server's pin check on the pin recovery screen. Only a JSON reply with
 * PasswordRecoveryPinValid set to true moves on to password recovery with the checked pin.
 * Anything else, including transport errors, hides loading and shows an invalid pin message.
 */
package com.valnevex.zaka.ui;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONObject;

class PinValidationCallback implements ResponseCallback {
    final PinRecoveryActivity activity;
    final String pin;

    PinValidationCallback(PinRecoveryActivity activity, String pin) {
        this.activity = activity;
        this.pin = pin;
    }

    @Override
    public void onError(ErrorType type, Exception ex) {
        activity.hideLoading();
        activity.showErrorMessage(activity.getString(R.string.error_title),
                "Recovery pin is invalid.");

    }

    @Override
    public void onSuccess(Object response) {
        // optBoolean falls back to false, so a reply without the field counts as an invalid pin.
        if (response != null && response instanceof JSONObject
                && ((JSONObject) response).optBoolean(
                "PasswordRecoveryPinValid", false)) {
            activity.hideLoading();
            activity.openPasswordRecovery(pin);
        } else {
            // The nulls are harmless because onError ignores both of its arguments.
            onError(null, null);
        }

    }

}
