/*
 * Colors the fragment's email field blue (RGB 0, 146, 255) on focus gain and black on focus loss.
 * Only emailField is recolored, whichever view reports the change.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.graphics.Color;
import android.view.View;

class SecondFieldFocusListener implements View.OnFocusChangeListener {

    final EditProfileFragment fragment;

    SecondFieldFocusListener(final EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.emailField.setTextColor(hasFocus ? Color.rgb(0, 146, 255) : Color.BLACK);
    }
}
