/*
 * Saves a loaded campaign list before signalling the listener. Errors call onFailed. A success
 * saves a non-empty array through saveCampaigns, then calls onCompleted even when nothing was
 * saved.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.view.ActionCallback;

import org.json.JSONArray;

class ListLoadCallback implements ResponseCallback {
    final GoodiesDetailFragment fragment;
    final ActionCallback listener;

    ListLoadCallback(GoodiesDetailFragment fragment, ActionCallback listener) {
        super();
        this.fragment = fragment;
        this.listener = listener;
    }

    public void onError(ErrorType errorType, Exception error) {
        this.listener.onFailed();
    }

    public void onSuccess(Object result) {
        // Precondition: a non-null result must be a JSONArray, because it is cast without a check;
        // an empty array skips the save.
        if(result != null && ((JSONArray)result).length() > 0) {
            this.fragment.saveCampaigns(((JSONArray)result));
        }

        this.listener.onCompleted();
    }
}
