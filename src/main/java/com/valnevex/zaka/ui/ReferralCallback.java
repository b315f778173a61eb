/*
 * Handles the response to a referral action. For action 1 it stores READ as the referral's status
 * in AppDatabase.DB and posts ReloadEvent. For every action it then posts CloseEvent and hides
 * loading, while onError does nothing.
 */
package com.valnevex.zaka.ui;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.CloseEvent;
import com.valnevex.zaka.event.ReloadEvent;
import com.valnevex.zaka.model.Referral;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

class ReferralCallback implements ResponseCallback {

    private final HomeActivity activity;
    private final int action;
    private final Referral referral;

    ReferralCallback(HomeActivity activity, int action, Referral referral) {
        this.activity = activity;
        this.action = action;
        this.referral = referral;
    }

    @Override
    public void onError(ErrorType errorType, Exception cause) {

    }

    @Override
    public void onSuccess(Object obj) {
        if (action == 1) {
            // setReferralStatus takes a list of statuses, and here that list holds only READ.
            final List<String> statuses = new ArrayList<>();
            statuses.add("READ");

            AppDatabase.DB.setReferralStatus(referral.getReferralID(), statuses);
            EventBus.getDefault().post(new ReloadEvent());
        }
        EventBus.getDefault().post(new CloseEvent());
        activity.hideLoading();
    }
}
