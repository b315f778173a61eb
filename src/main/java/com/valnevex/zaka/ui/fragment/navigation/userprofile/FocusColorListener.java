package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.graphics.Color;
import android.view.View;

/**
 * Colours fullNameField while it has focus and turns it black when focus leaves.
 */
class FocusColorListener implements View.OnFocusChangeListener {
    final EditProfileFragment fragment;

    FocusColorListener(final EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.fullNameField.setTextColor(hasFocus ? Color.rgb(0, 146, 255) : Color.BLACK);
    }
}
