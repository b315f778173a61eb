/*
 * Requests the customer pulse since the stored last pulse date. The response is wired back through
 * PulseResponseCallback to this task's manager and callback.
 */
package com.valnevex.zaka.sync;

import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;

class PulseTask implements Runnable {
    final SyncManager manager;
    final ResponseCallback callback;

    PulseTask(SyncManager manager, ResponseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        int customerId = CurrentSession.CURRENT.getLoginInfo().getUserId();
        // Without a positive user id, no request is sent and the callback is never called.
        if (customerId > 0) {
            // set the pulse time back 90 seconds
            long lastPulse = AppPreferences.INSTANCE.getLastPulseDate() - 90000L;
            // For example, a stored date of 100000 gives 10000, while 30000 gives -60000, which is
            // clamped to 0.
            if (lastPulse < 0L) {
                lastPulse = 0L;
            }
            PlaceApi.getCustomerPulse(customerId, lastPulse, new PulseResponseCallback(this));
        }
    }
}
