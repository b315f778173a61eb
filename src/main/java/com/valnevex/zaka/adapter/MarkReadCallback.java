/*
 * Handles the response to a mark-read request. Errors are ignored. On success the local campaign
 * status is updated and a CloseEvent is broadcast.
 */
package com.valnevex.zaka.adapter;

import de.greenrobot.event.EventBus;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.CloseEvent;

class MarkReadCallback implements ResponseCallback {

    final CampaignListAdapter owner;
    final int itemId;

    MarkReadCallback(CampaignListAdapter owner, int itemId){
        this.owner = owner;
        this.itemId = itemId;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
    }

    @Override
    public void onSuccess(Object data) {
        // The status changes only after a successful response, and before subscribers are told to
        // close.
        AppDatabase.DB.updateCampaignStatus(itemId, "READ");
        EventBus.getDefault().post(new CloseEvent());
    }
}
