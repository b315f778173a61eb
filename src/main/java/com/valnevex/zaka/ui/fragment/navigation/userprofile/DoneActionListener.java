/*
 * Saves the profile when the keyboard's Done action fires in a text field of the edit-profile
 * fragment.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class DoneActionListener implements TextView.OnEditorActionListener {

    final EditProfileFragment fragment;

    DoneActionListener(final EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.saveProfile();
            // Returning true marks the action as handled. Any other action id returns false, so
            // the default editor handling still runs.
            return true;
        }
        return false;
    }
}
