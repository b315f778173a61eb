/*
 * A ResponseCallback that does nothing on either outcome, so a request made with it neither
 * reports errors nor acts on returned data.
 */
package com.valnevex.zaka.adapter;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class EmptyCallback implements ResponseCallback {

    final CampaignListAdapter owner;

    EmptyCallback(CampaignListAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {

    }

    @Override
    public void onSuccess(Object data) {

    }
}
