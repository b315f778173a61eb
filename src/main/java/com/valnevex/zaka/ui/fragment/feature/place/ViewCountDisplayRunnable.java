/*
 * Posts a CountChangeEvent carrying the fetched count to the default greenrobot EventBus, which
 * delivers it to every registered subscriber for that event type.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.event.CountChangeEvent;

class ViewCountDisplayRunnable implements Runnable {
    final ViewCountFetchHandler fetchHandler;
    final int count;

    ViewCountDisplayRunnable(ViewCountFetchHandler fetchHandler, int count) {
        this.fetchHandler = fetchHandler;
        this.count = count;
    }

    @Override
    public void run() {
        de.greenrobot.event.EventBus.getDefault().post(new CountChangeEvent(count));
    }
}
