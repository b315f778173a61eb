/*
 * Pairs an int index with a Referral; neither field is final, so either can be reassigned after
 * construction.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.Referral;

public class IndexedReferralRemoveEvent extends BaseEvent {
    public int index;
    public Referral referral;

    public IndexedReferralRemoveEvent(int index, Referral referral) {
        this.index = index;
        this.referral = referral;
    }
}
