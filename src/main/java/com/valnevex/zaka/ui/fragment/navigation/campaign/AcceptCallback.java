/*
 * Handles the server reply to accepting a campaign. An error goes straight to the listener's
 * onFailed. A success marks the fragment's campaign ACCEPTED, stores the returned array when it
 * has more than one entry, and schedules a sync whose result continues in AcceptCompleteCallback.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.sync.SyncManager;
import com.valnevex.zaka.view.ActionCallback;

import org.json.JSONArray;

class AcceptCallback implements ResponseCallback {
    final GoodiesDetailFragment fragment;
    final ActionCallback listener;

    AcceptCallback(GoodiesDetailFragment fragment, ActionCallback listener) {
        super();
        this.fragment = fragment;
        this.listener = listener;
    }

    public void onError(ErrorType errorType, Exception error) {
        this.listener.onFailed();
    }

    public void onSuccess(Object result) {
        // The status is set before the result is checked, so an empty or non-array reply still
        // leaves the in-memory campaign marked ACCEPTED.
        this.fragment.campaign.setStatus("ACCEPTED");
        // instanceof is false for null as well; a one-element array or a JSONObject reply is not
        // saved.
        if(result != null && result instanceof JSONArray && ((JSONArray)result).length() > 1) {
            this.fragment.saveAcceptedCampaign(((JSONArray)result));
        }

        SyncManager.SHARED.scheduleSync(new AcceptCompleteCallback(this));
    }
}
