/*
 * Wraps one NonMerchant in a final field, so the reference cannot change after construction.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.NonMerchant;

public class NonMerchantEvent extends BaseEvent {
    public final NonMerchant nonMerchant;

    public NonMerchantEvent(NonMerchant nonMerchant) {
        this.nonMerchant = nonMerchant;
    }
}
