/*
 * Callback for the friend sync started by FriendsReloadRunnable. On success it posts a LoadEvent
 * on the default EventBus so subscribers can reload their data; failures are silently ignored.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import de.greenrobot.event.EventBus;

import com.valnevex.zaka.event.LoadEvent;

class FriendsReloadCallback implements ResponseCallback {

    final FriendsReloadRunnable task;

    FriendsReloadCallback(final FriendsReloadRunnable task) {
        this.task = task;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
    }

    @Override
    public void onSuccess(Object response) {
        EventBus.getDefault().post(new LoadEvent());
    }
}
