/*
 * Wraps one BaseMerchant in a final field, fixed once the constructor returns.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.BaseMerchant;

public class MerchantSelectedEvent extends BaseEvent {
    public final BaseMerchant merchant;

    public MerchantSelectedEvent(BaseMerchant merchant) {
        this.merchant = merchant;
    }
}
