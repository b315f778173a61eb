/*
 * Handles the friends-list response for SyncManager. Each JSON entry is read into a Friend with
 * Gson, and each one with a non-empty full name is saved to the app database. Both success and
 * error end by clearing the manager's initialized flag.
 */
package com.valnevex.zaka.sync;

import android.text.TextUtils;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.utils.GsonProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendsCallback implements ResponseCallback {
    final SyncManager manager;

    FriendsCallback(SyncManager manager) {
        this.manager = manager;
    }


    @Override
    public void onError(ErrorType errorType, Exception exception) {
        // An error saves nothing but still clears initialized, which is the same end state as a
        // successful pass.
        manager.initialized = false;
    }

    @Override
    public void onSuccess(Object result) {
        if (!(result instanceof JSONArray)) {
            // Any result that is not a JSON array, such as an object describing a failure, is
            // routed through onError.
            onError(ErrorType.RequestFailed, new ApiException(result.toString()));
        } else {

            Friend friend;
            List<Friend> friendList = new ArrayList<Friend>();
            JSONArray friendArray = (JSONArray) result;

            if (friendArray.length() > 0) {

                JSONObject currentObj;
                int size = friendArray.length();

                for (int i = 0; i < size; i++) {
                    try {
                        currentObj = friendArray.getJSONObject(i);
                        friend = GsonProvider.getGson().fromJson(currentObj.toString(), Friend.class);
                        // Entries without a full name are dropped. An element that is not a JSON
                        // object throws JSONException and is skipped, and the loop goes on with
                        // the next index.
                        if (!TextUtils.isEmpty(friend.getFullName())) {
                            friendList.add(friend);
                            AppDatabase.DB.saveFriendType(friend, 1);
                        }
                    } catch (JSONException e) {
                    }
                }
            }

            manager.initialized = false;
        }

    }
}
