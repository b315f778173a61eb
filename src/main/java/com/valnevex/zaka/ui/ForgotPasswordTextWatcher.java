/*
 * Keeps ForgotPasswordActivity's send button enabled only while the email field is non-empty, and
 * moves the cursor to the end of the text after edits.
 */
package com.valnevex.zaka.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ForgotPasswordTextWatcher implements TextWatcher {

    private final ForgotPasswordActivity activity;
    /**
     * Toggles on each afterTextChanged call, and the cursor moves only on calls that find it
     * false. With two edits in a row, the first moves the cursor and the second only resets the
     * flag.
     */
    private boolean editing;

    ForgotPasswordTextWatcher(ForgotPasswordActivity activity) {
        this.activity = activity;
        this.editing = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // See if we should enable button
        String email = activity.emailField.getText().toString();
        // The text is not trimmed, so a field holding only spaces still enables the button.
        if (!TextUtils.isEmpty(email)) {
            activity.sendButton.setEnabled(true);

        } else {
            activity.sendButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) {
            editing = false;return;
        }
        editing = true;

        activity.emailField.setSelection(activity.emailField.getText().toString().length());
    }
}
