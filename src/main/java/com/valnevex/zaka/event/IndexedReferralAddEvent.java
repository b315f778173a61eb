/*
 * Pairs an int index with a Referral; both fields stay public and writable after the constructor
 * runs.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.Referral;

public class IndexedReferralAddEvent extends BaseEvent {
    public int index;
    public Referral referral;

    public IndexedReferralAddEvent(int index, Referral referral) {
        this.index = index;
        this.referral = referral;
    }
}
