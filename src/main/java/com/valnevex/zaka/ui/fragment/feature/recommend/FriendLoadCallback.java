/*
 * Receives the result of a friend request and hides progress in both outcomes. Only a JSONObject
 * reply is parsed into a Friend. A non-null Friend is handed to runIfAdded wrapped in
 * OpenFriendRunnable.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONObject;

class FriendLoadCallback implements ResponseCallback {
    final PhotoRecommendFragment2 fragment;

    FriendLoadCallback(PhotoRecommendFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType type, Exception exception) {
        fragment.hideProgress();
    }

    @Override
    public void onSuccess(Object receivedObject) {
        fragment.hideProgress();
        // Any other reply type, null included, is dropped without an alert.
        if (receivedObject != null && receivedObject instanceof JSONObject) {
            Friend friend =
                    GsonProvider.getGson().fromJson(receivedObject.toString(), Friend.class);
            if (friend != null) {
                fragment.runIfAdded(new OpenFriendRunnable(this, friend));
            }
        }
    }
}
