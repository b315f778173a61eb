/*
 * Handles the friend count reply. The integer Count of a JSONObject reply is handed to
 * FriendCountUpdateTask through the fragment's runIfAdded. Errors and any other reply, null
 * included, leave the profile as it is.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handle friend count response
 */
class FriendCountCallback implements ResponseCallback {
    final UserProfileFragment fragment;

    FriendCountCallback(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {
        // Do nothing.  The profile UI will remain as is
    }

    @Override
    public void onSuccess(Object data) {
        if (data == null || !(data instanceof JSONObject)) {
            return;
        }
        JSONObject json = (JSONObject) data;
        int count = 0;
        try {
            // A missing or non-numeric Count throws JSONException, which is printed, and then no
            // update task is scheduled.
            count = json.getInt("Count");
            fragment.runIfAdded(new FriendCountUpdateTask(this, count));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
