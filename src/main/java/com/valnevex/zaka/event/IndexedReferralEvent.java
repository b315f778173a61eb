/*
 * Pairs an int index with a Referral; both fields are public and remain writable after
 * construction.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.Referral;

public class IndexedReferralEvent extends BaseEvent {
    public int index;
    public Referral referral;

    public IndexedReferralEvent(int index, Referral referral) {
        this.index = index;
        this.referral = referral;
    }
}
