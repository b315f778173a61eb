package com.valnevex.zaka.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Marks the login email as filled in while the field has text, and updates the login button.
 */
class LoginEmailWatcher implements TextWatcher {

    private final IHLLoginActivity activity;

    LoginEmailWatcher(IHLLoginActivity activity) {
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
        activity.updateLoginButtonState();
    }
}
