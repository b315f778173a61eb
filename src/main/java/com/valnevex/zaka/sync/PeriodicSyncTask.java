/*
 * Runs on each scheduled tick, but only while the manager is running and no sync is in flight. It
 * marks a sync as started, then either re-authenticates when the login expires within an hour or
 * requests a pulse. Every tenth counted tick it also asks for the service host.
 */
package com.valnevex.zaka.sync;

import com.valnevex.zaka.ZakaApplication;
import com.valnevex.zaka.api.ServiceHostApi;
import com.valnevex.zaka.core.CurrentSession;

class PeriodicSyncTask implements Runnable {

    final SyncManager sync;

    PeriodicSyncTask(SyncManager s) {
        sync = s;
    }

    public void run() {
        if ( sync.running && !sync.syncing) {
            sync.syncing = true;
            long remaining = CurrentSession.CURRENT.getLoginInfo().getExpirationDate() - System.currentTimeMillis();
            // 60 × 60 × 1000 ms is one hour. For example, 30 minutes left triggers authenticate,
            // and its RefreshCallback requests the pulse only after a successful login.
            if ( remaining < 60l * 60l * 1000l ) {
                SyncManager.authenticate(new RefreshCallback(this));
            } else {
                sync.requestPulse();
            }

            // tickCount only advances on ticks that pass the guard and cycles 0..9. Starting from
            // 0 after start(), it reaches 9 on the ninth such tick and then every ten after that.
            sync.tickCount = (sync.tickCount+1) % 10;
            if ( sync.tickCount == 9 )
                 ServiceHostApi.requestServiceHost(ZakaApplication.getCurrentActivity(), "PROD");
        }
    }
}
