/*
 * Receives a public user profile fetched by NotificationAdapter.fetchFriend and converts the JSON
 * to a Friend with Gson. It then posts FriendOpenRunnable to the activity's UI thread to open that
 * profile.
 */
package com.valnevex.zaka.adapter;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONObject;

class FriendLoadCallback implements ResponseCallback {

    final NotificationAdapter adapter;

    FriendLoadCallback(NotificationAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public void onSuccess(Object result) {
        // A null result, a result that is not a JSONObject, or a null parse result opens nothing.
        // The adapter's context is cast to HomeActivity, so it must be one.
        if (result != null && result instanceof JSONObject) {
            Friend friend = GsonProvider.getGson().fromJson(result.toString(), Friend.class);
            if (friend != null) {
                ((HomeActivity) adapter.context).runOnUiThread(new FriendOpenRunnable(this, friend));
            }
        }
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {

    }
}
