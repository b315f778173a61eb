/*
 * Wraps one Referral in a public field that callers may reassign after construction.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.Referral;

public class ReferralEvent extends BaseEvent {
    public Referral referral;

    public ReferralEvent(Referral referral) {
        this.referral = referral;
    }
}
