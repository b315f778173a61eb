/*
 * Closes the fragment's avatar menu when clicked, if the menu exists, and does nothing else.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    
    final EditProfileFragment fragment;
    
    CancelClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.avatarMenu != null) fragment.avatarMenu.close();    
    }
    
}
