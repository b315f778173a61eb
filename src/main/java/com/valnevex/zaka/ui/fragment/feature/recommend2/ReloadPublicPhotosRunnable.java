/*
 * Rebuilds the grid when notifyLoadFinished sees the public load finished. The list shown depends
 * on viewType at run time.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

class ReloadPublicPhotosRunnable implements Runnable {

    final ProfilePhotosFragment fragment;

    ReloadPublicPhotosRunnable(ProfilePhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshDisplayedList();
    }
}
