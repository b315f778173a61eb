/*
 * Callback for marking one campaign as read. On success it stores READ for campaignId in
 * AppDatabase, posts a CloseEvent and calls refreshSearch; the database write comes before the
 * refresh. Errors are ignored and the stored status stays as it was.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.CloseEvent;

import de.greenrobot.event.EventBus;

class ReadMarker implements ResponseCallback {
    final NearbyDealsFragment fragment;

    final int campaignId;

    ReadMarker(NearbyDealsFragment fragment, int campaignId) {
        super();
        this.fragment = fragment;
        this.campaignId = campaignId;
    }

    public void onError(ErrorType errorType, Exception error) {
    }

    public void onSuccess(Object result) {
        AppDatabase.DB.updateCampaignStatus(this.campaignId, "READ");
        EventBus.getDefault().post(new CloseEvent());
        this.fragment.refreshSearch();
    }
}
