/*
 * Reformats the cell phone field with PhoneUtils after each edit and keeps the cursor at the end.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.text.Editable;
import android.text.TextWatcher;

import com.valnevex.zaka.utils.PhoneUtils;

class SecondaryFieldWatcher implements TextWatcher {
    final EditMerchantFragment fragment;
    // Set while the watcher rewrites the text itself, so that change is skipped.
    boolean editing;

    SecondaryFieldWatcher(EditMerchantFragment editMerchantFragment) {
        this.fragment = editMerchantFragment;
        this.editing = false;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int c, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        if (this.editing) {
            this.editing = false;
            return;
        }
        // The flag is set before setText because setText fires this watcher again at once. That
        // nested call sees the flag, clears it and returns, so the reformat happens once per edit.
        this.editing = true;
        this.fragment.cellPhoneEdit.setText(PhoneUtils.formatPhoneWithPrefix(this.fragment.cellPhoneEdit.getText().toString(), false));
        // Puts the cursor after the last character of the reformatted text.
        this.fragment.cellPhoneEdit.setSelection(this.fragment.cellPhoneEdit.getText().toString().length());
    }
}
