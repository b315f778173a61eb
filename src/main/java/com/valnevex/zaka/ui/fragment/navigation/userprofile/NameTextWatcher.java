/*
 * Reformats the edit-profile fragment's phone field with PhoneUtils.formatPhoneWithPrefix after an
 * edit, then moves the cursor to the end. The selfChanging flag makes the calls alternate: one
 * call formats and sets the flag, and the next only clears it.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.text.Editable;
import android.text.TextWatcher;

import com.valnevex.zaka.utils.PhoneUtils;

class NameTextWatcher implements TextWatcher {

    final EditProfileFragment fragment;
    boolean selfChanging;

    NameTextWatcher(final EditProfileFragment fragment) {
        this.fragment = fragment;
        // Starts false, so the first edit is formatted.
        selfChanging = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (selfChanging) {
            selfChanging = false;
        } else {
            selfChanging = true;
            fragment.phoneField.setText(PhoneUtils.formatPhoneWithPrefix(fragment.phoneField
                .getText().toString(), false));
            // Places the cursor after the last character of the newly formatted text.
            fragment.phoneField.setSelection(fragment.phoneField.getText().toString().length());
        }
    }
}
