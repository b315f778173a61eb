/*
 * Turns off the pull-to-refresh spinner on the fragment's refresh layout. It skips silently while
 * that layout is null.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

class StopRefreshRunnable implements Runnable {

    final NewsfeedFragment fragment;

    StopRefreshRunnable(NewsfeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
