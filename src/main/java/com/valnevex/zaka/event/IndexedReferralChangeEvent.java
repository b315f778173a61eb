/*
 * Pairs an int index with a Referral, both public non-final fields that callers may reassign after
 * construction.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.Referral;

public class IndexedReferralChangeEvent extends BaseEvent {
    public int index;
    public Referral referral;

    public IndexedReferralChangeEvent(int index, Referral referral) {
        this.index = index;
        this.referral = referral;
    }
}
