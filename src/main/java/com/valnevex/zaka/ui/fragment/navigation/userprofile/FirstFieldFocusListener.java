/*
 * Colors the fragment's address field blue (RGB 0, 146, 255) on focus gain and black on focus
 * loss. Only addressField is recolored, whichever view reports the change.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.graphics.Color;
import android.view.View;

class FirstFieldFocusListener implements View.OnFocusChangeListener {

    final EditProfileFragment fragment;

    FirstFieldFocusListener(final EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.addressField.setTextColor(hasFocus ? Color.rgb(0, 146, 255) : Color.BLACK);
    }
}
