/*
 * Applies a campaign status change once the server accepts it. Errors hide loading and show the
 * general alert, leaving the campaign untouched. Success sets the requested status on the
 * fragment's campaign, saves it, posts SkipEvent, VerifyEvent and ErrorEvent, and hides expired
 * days through StatusRunnable.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.ErrorEvent;
import com.valnevex.zaka.event.SkipEvent;
import com.valnevex.zaka.event.VerifyEvent;

import de.greenrobot.event.EventBus;

class StatusCallback implements ResponseCallback {
    final GoodiesDetailFragment owner;
    final String status;

    StatusCallback(GoodiesDetailFragment owner, String status) {
        super();
        this.owner = owner;
        this.status = status;
    }

    public void onError(ErrorType errorType, Exception error) {
        this.owner.hideLoading();
        this.owner.showAlertResource(R.string.error_title, R.string.error_general);
    }

    public void onSuccess(Object result) {
        this.owner.hideLoading();
        // The status is written locally only after the server succeeds, so a failed request leaves
        // the stored status unchanged.
        this.owner.campaign.setStatus(this.status);
        AppDatabase.DB.saveCampaign(this.owner.campaign);
        EventBus.getDefault().post(new SkipEvent());
        EventBus.getDefault().post(new VerifyEvent());
        EventBus.getDefault().post(new ErrorEvent());
        owner.runIfAdded(new StatusRunnable(this));
    }
}
