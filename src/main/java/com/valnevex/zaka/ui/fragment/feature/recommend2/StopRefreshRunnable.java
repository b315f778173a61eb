/*
 * Stops the swipe-to-refresh spinner. notifyLoadFinished posts it only when swipeRefresh has been
 * assigned.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

class StopRefreshRunnable implements Runnable {

    final ProfilePhotosFragment fragment;

    StopRefreshRunnable(ProfilePhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefresh.setRefreshing(false);
    }
}
