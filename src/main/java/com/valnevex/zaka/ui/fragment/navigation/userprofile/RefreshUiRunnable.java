/*
 * Refreshes the fragment's list after a failed sync, which also ends the pull-to-refresh spinner.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

class RefreshUiRunnable implements Runnable {

    final ReloadCallback callback;

    RefreshUiRunnable(ReloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.refreshUi();
    }
}
