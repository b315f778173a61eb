/*
 * Closes the avatar menu if there is one, then asks the host activity to show a new
 * EditProfilePhotosFragment; the host must be a HomeActivity or the cast fails.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class DialogClickListener implements View.OnClickListener {
    
    final EditProfileFragment fragment;
    
    DialogClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.avatarMenu != null) fragment.avatarMenu.close();
        ((HomeActivity) fragment.getActivity()).showFragment(EditProfilePhotosFragment.newInstance());
    }
    
}
