/*
 * Wraps one BaseMerchant in a public, non-final field that callers may reassign.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.BaseMerchant;

public class MerchantDetailEvent extends BaseEvent {
    public BaseMerchant merchant;

    public MerchantDetailEvent(BaseMerchant merchant) {
        this.merchant = merchant;
    }
}
