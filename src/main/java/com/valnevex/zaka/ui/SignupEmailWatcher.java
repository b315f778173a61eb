package com.valnevex.zaka.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.valnevex.zaka.utils.PhoneUtils;

/**
 * Marks the signup email as valid while the field holds a well-formed address, and updates the
 * signup button.
 */
class SignupEmailWatcher implements TextWatcher {

    private final IHLSignupActivity activity;

    SignupEmailWatcher(IHLSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.emailValid = PhoneUtils.isValidEmail(s.toString().trim());
        activity.updateSignupButtonState();
    }
}
