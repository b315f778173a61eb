/*
 * Pops the current fragment from the HomeActivity that hosts the given edit-profile fragment; it
 * assumes that fragment's activity is a HomeActivity and is not null.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.ui.HomeActivity;

class HomeDispatchRunnable implements Runnable {

    /**
     * The fragment whose activity pops the current fragment
     */
    final EditProfileFragment profileFragment;

    HomeDispatchRunnable(EditProfileFragment editProfileFragment) {
        profileFragment = editProfileFragment;
    }

    @Override
    public void run() {
        ((HomeActivity) profileFragment.getActivity()).popCurrentFragment();
    }
}
