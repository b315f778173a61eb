/*
 * Handles a tap on a referral row by posting the row's position and referral on the default
 * EventBus. An inbox adapter posts IndexedReferralRemoveEvent and an outbox adapter posts
 * IndexedReferralChangeEvent.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.event.IndexedReferralChangeEvent;
import com.valnevex.zaka.event.IndexedReferralRemoveEvent;
import com.valnevex.zaka.model.Referral;

import de.greenrobot.event.EventBus;

class ReferralClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    /**
     * The position is captured at bind time, and a new listener is made on every bind, so it
     * matches the row's current item.
     */
    final int position;
    final Referral referral;

    ReferralClickListener(MessageAdapter adapter, int position, Referral referral) {
        this.adapter = adapter;
        this.position = position;
        this.referral = referral;
    }

    @Override
    public void onClick(View v) {
        if(adapter.isInbox) {
            EventBus.getDefault().post(new IndexedReferralRemoveEvent(position, referral));
        } else {
            EventBus.getDefault().post(new IndexedReferralChangeEvent(position, referral));
        }
    }

}
