/*
 * Upper-cases the state field's text after every change, using the default locale, and moves the
 * cursor to the end.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

class UpperCaseTextWatcher implements TextWatcher {
    final EditMerchantFragment host;
    /**
     * Marks a change this watcher made itself, so its own setText is not processed again.
     */
    boolean selfEditing;

    UpperCaseTextWatcher(EditMerchantFragment host) {
        this.host = host;
        this.selfEditing = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // When this watcher is attached to stateEdit, setText calls afterTextChanged again. That
        // nested call only resets the flag, so it cannot loop.
        if (selfEditing) {
            selfEditing = false;
        } else {
            selfEditing = true;
            // Reads host.stateEdit rather than s, so it always rewrites that field.
            host.stateEdit.setText(host.stateEdit.getText().toString().toUpperCase(Locale.getDefault()));
            // setText puts the cursor at the start, so it is moved back to the end for further
            // typing.
            host.stateEdit.setSelection(host.stateEdit.getText().length());
        }
    }
}
