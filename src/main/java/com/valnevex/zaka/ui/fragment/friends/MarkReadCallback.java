/*
 * Handles the server reply after a referral's status is updated from a tapped notification; errors
 * are ignored.
 */
package com.valnevex.zaka.ui.fragment.friends;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.CloseEvent;
import com.valnevex.zaka.event.ReferralEvent;
import com.valnevex.zaka.event.ReloadEvent;
import com.valnevex.zaka.model.Referral;

import java.util.ArrayList;
import java.util.List;

class MarkReadCallback implements ResponseCallback {

    final NotificationsFragment fragment;
    final int type;
    final Referral referral;

    MarkReadCallback(NotificationsFragment fragment, int type, Referral referral) {
        this.fragment = fragment;
        this.type = type;
        this.referral = referral;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {

    }

    @Override
    public void onSuccess(Object result) {
        // Status 1 is what markReferralRead passes for an unread referral; only then is the local
        // copy stored as READ and a reload requested.
        if (type == 1) {
            List<String> status = new ArrayList<>();
            status.add("READ");
            AppDatabase.DB.setReferralStatus(referral.getReferralID(), status);
            de.greenrobot.event.EventBus.getDefault().post(new ReloadEvent());
        }

        // These two events are posted on every success, whatever the status was.
        de.greenrobot.event.EventBus.getDefault().post(new ReferralEvent(referral));
        de.greenrobot.event.EventBus.getDefault().post(new CloseEvent());
    }
}
