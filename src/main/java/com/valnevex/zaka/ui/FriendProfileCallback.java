/*
 * Parses a JSON object response into a Friend with Gson. When parsing yields one, that friend's
 * profile opens through FriendProfileRunnable on the UI thread; other responses and errors are
 * ignored.
 */
package com.valnevex.zaka.ui;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONObject;

class FriendProfileCallback implements ResponseCallback {

    final HomeActivity host;

    final HomeActivity activity;

    FriendProfileCallback(HomeActivity host, HomeActivity activity) {
        // The first argument is stored in activity and the second in host, the same way as in the
        // recommendation callbacks.
        this.activity = host;
        this.host = activity;
    }

    @Override
    public void onError(ErrorType errorType, Exception cause) {

    }

    @Override
    public void onSuccess(Object obj) {
        if (obj == null || !(obj instanceof JSONObject)) return;

        final Friend friend = GsonProvider.getGson().fromJson(obj.toString(), Friend.class);
        if (friend == null) return;

        activity.runOnUiThread(new FriendProfileRunnable(this, friend));
    }
}
