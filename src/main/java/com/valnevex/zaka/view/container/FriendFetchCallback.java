/*
 * Receives the public profile fetched by FriendListController.loadFriend, turns its JSON into a
 * Friend with Gson, and opens that profile through FriendProfileOpener on the UI thread.
 */
package com.valnevex.zaka.view.container;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONObject;

class FriendFetchCallback implements ResponseCallback {

    final FriendListController controller;

    FriendFetchCallback(FriendListController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(ErrorType code, Exception e) {

    }

    @Override
    public void onSuccess(Object object) {
        // Only a JSONObject response is handled; null or any other type is dropped and nothing
        // opens.
        if(object != null && object instanceof JSONObject) {
            Friend profile = GsonProvider.getGson().fromJson(object.toString(), Friend.class);
            if(profile != null) {
                // The fragment is shown through runOnUiThread, so it runs on the main thread
                // whichever thread delivers the response.
                controller.activity.runOnUiThread(new FriendProfileOpener(this, profile));
            }
        }
    }
}
