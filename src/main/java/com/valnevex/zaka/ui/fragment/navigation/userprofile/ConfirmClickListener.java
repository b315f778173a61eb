/*
 * Opens the fragment's avatar menu on click, and does nothing when the fragment has no menu.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    
    final EditProfileFragment fragment;
    
    ConfirmClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.avatarMenu != null) fragment.avatarMenu.open();
    }
    
}
