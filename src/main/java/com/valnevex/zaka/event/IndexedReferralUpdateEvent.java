/*
 * Pairs an int index with a Referral; both fields are public and non-final, so callers may change
 * them later.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.Referral;

public class IndexedReferralUpdateEvent extends BaseEvent {
    public int index;
    public Referral referral;

    public IndexedReferralUpdateEvent(int index, Referral referral) {
        this.index = index;
        this.referral = referral;
    }
}
