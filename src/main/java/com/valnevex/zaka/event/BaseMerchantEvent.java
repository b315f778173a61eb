/*
 * Wraps one BaseMerchant in a final field set once by the constructor.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.BaseMerchant;

public class BaseMerchantEvent extends BaseEvent {
    public final BaseMerchant merchant;

    public BaseMerchantEvent(BaseMerchant merchant) {
        this.merchant = merchant;
    }
}
