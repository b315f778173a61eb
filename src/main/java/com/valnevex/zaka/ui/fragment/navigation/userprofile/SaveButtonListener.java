/*
 * Click handler that forwards to the fragment's onSaveClicked. Unlike EditModeClickListener, it
 * sets no flag and does not call saveProfile directly.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.view.View;

class SaveButtonListener implements View.OnClickListener {

    final EditProfileFragment fragment;

    SaveButtonListener(final EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onSaveClicked();
    }
}
