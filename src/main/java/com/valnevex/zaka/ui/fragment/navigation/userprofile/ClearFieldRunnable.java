/*
 * Empties the edit-profile fragment's current field by passing an empty string to setFieldText.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

class ClearFieldRunnable implements Runnable {

    final EditProfileFragment fragment;

    ClearFieldRunnable(final EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setFieldText("");
    }
}
