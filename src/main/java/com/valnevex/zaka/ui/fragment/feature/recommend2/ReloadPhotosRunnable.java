/*
 * Rebuilds the grid when notifyLoadFinished sees the private load finished. refreshDisplayedList
 * reads viewType when it runs, not when this task was posted.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

class ReloadPhotosRunnable implements Runnable {

    final ProfilePhotosFragment fragment;

    ReloadPhotosRunnable(ProfilePhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshDisplayedList();
    }
}
