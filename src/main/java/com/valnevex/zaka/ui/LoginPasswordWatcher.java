package com.valnevex.zaka.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Marks the login password as filled in while the field has text, and updates the login button.
 */
class LoginPasswordWatcher implements TextWatcher {

    private final IHLLoginActivity activity;

    LoginPasswordWatcher(IHLLoginActivity activity) {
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
        activity.passwordValid = !TextUtils.isEmpty(s);
        activity.updateLoginButtonState();
    }
}
