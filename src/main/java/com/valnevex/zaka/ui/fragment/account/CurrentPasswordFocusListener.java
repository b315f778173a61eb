/*
 * Tints the current-password field's text with rgb(0, 146, 255) while it has focus and black once
 * it loses focus.
 */
package com.valnevex.zaka.ui.fragment.account;

import android.graphics.Color;
import android.view.View;

class CurrentPasswordFocusListener implements View.OnFocusChangeListener {
    final ChangePasswordFragment fragment;

    CurrentPasswordFocusListener(final ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        final int colour = hasFocus ? Color.rgb(0, 146, 255) : Color.BLACK;
        fragment.currentPasswordField.setTextColor(colour);
    }
}
