package com.valnevex.zaka.ui.fragment.feature.profile;

/**
 * Updates the user profile view with latest data from model
 */
class ProfileRefreshTask implements Runnable{
    final UserProfileFragment fragment;

    ProfileRefreshTask(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The counts are redrawn from the fragment's current fields.
        fragment.updateCounts();
    }
}
