package com.valnevex.zaka.ui.fragment.feature.profile;

/**
 * Ends the pull-to-refresh indicator once a profile refresh has run.
 */
class RefreshDoneTask implements Runnable {
    final UserProfileFragment fragment;

    RefreshDoneTask(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideRefreshing();
    }
}
