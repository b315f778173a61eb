/*
 * Reply handler for the sync scheduled by RefreshFriendsTask. On success it posts a LoadEvent on
 * the default EventBus, and errors are ignored.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.LoadEvent;

import de.greenrobot.event.EventBus;

class RefreshFriendsCallback implements ResponseCallback {

    final RefreshFriendsTask task;

    RefreshFriendsCallback(RefreshFriendsTask task) {
        this.task = task;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {

    }

    @Override
    public void onSuccess(Object array) {
        EventBus.getDefault().post(new LoadEvent());
    }
}
