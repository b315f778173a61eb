/*
 * Continues a periodic sync after re-authentication. Success requests the pulse, and failure
 * releases syncing.
 */
package com.valnevex.zaka.sync;

class RefreshCallback implements LoginListener {

    final PeriodicSyncTask task;

    RefreshCallback(PeriodicSyncTask p) {
        task = p;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            task.sync.requestPulse();
        } else {
            task.sync.syncing = false;
        }
    }
}
