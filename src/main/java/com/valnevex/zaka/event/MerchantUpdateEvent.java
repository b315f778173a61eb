/*
 * Wraps one BaseMerchant in a public, non-final field that callers may reassign later.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.BaseMerchant;

public class MerchantUpdateEvent extends BaseEvent {
    public BaseMerchant merchant;

    public MerchantUpdateEvent(BaseMerchant merchant) {
        this.merchant = merchant;
    }
}
