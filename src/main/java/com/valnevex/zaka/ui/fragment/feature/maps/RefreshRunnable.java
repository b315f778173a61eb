/*
 * Deferred body of RefreshClickListener: calls the fragment's checkGpsAndSwitchView when run.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

class RefreshRunnable implements Runnable {
    final RefreshClickListener parent;

    RefreshRunnable(RefreshClickListener refreshClickListener) {
        this.parent = refreshClickListener;
    }

    public void run() {
        this.parent.fragment.checkGpsAndSwitchView();
    }
}
