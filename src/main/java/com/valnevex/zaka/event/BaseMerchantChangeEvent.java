/*
 * Wraps one BaseMerchant in a final field, so the reference cannot change after construction.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.BaseMerchant;

public class BaseMerchantChangeEvent extends BaseEvent {
    public final BaseMerchant merchant;

    public BaseMerchantChangeEvent(BaseMerchant merchant) {
        this.merchant = merchant;
    }
}
