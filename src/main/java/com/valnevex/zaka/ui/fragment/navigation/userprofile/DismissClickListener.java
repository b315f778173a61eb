/*
 * Saves the profile on click and only then sets saveRequested, so saveProfile runs while the flag
 * still holds its earlier value.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    
    final EditProfileFragment fragment;

    DismissClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.saveProfile();
        fragment.saveRequested = true;
    }
    
}
