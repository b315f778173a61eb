/*
 * Click handler that saves the profile and then raises the fragment's saveRequested flag.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.view.View;

class EditModeClickListener implements View.OnClickListener {

    final EditProfileFragment fragment;

    EditModeClickListener(final EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveProfile();
        // Set after saveProfile returns, so saveProfile itself still sees the flag's previous
        // value.
        fragment.saveRequested = true;
    }
}
