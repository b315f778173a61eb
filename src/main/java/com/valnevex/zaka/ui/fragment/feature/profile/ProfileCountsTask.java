/*
 * Runnable that updates the profile fragment's count views from the fields ProfileCountsCallback
 * filled.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

class ProfileCountsTask implements Runnable {

    final ProfileCountsCallback callback;

    ProfileCountsTask(ProfileCountsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.profile.updateCounts();
    }
}
