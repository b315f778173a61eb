package com.valnevex.zaka.ui.fragment.feature.profile;

/**
 * Reloads the data for the user profile
 */
class ProfileReloadTask implements Runnable {
    final UserProfileFragment fragment;

    ProfileReloadTask(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Reloads all profile data.
        fragment.refresh();
    }
}
