package com.valnevex.zaka.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Marks the signup email as filled in while the field has text, and updates the signup button.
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
        activity.emailValid = !TextUtils.isEmpty(s.toString().trim());
        activity.updateSignupButtonState();
    }
}
