/*
 * Prints a failed request's exception stack trace to standard error and does nothing with
 * successful responses, so success triggers no follow-up action.
 */
package com.valnevex.zaka.adapter;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class PrintErrorCallback implements ResponseCallback {

    final CampaignListAdapter owner;

    PrintErrorCallback(CampaignListAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onSuccess(Object data) {

    }
}
