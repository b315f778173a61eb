/*
 * Wraps one BaseMerchant in a public field that stays writable after construction.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.BaseMerchant;

public class MerchantRemoveEvent extends BaseEvent {
    public BaseMerchant merchant;

    public MerchantRemoveEvent(BaseMerchant merchant) {
        this.merchant = merchant;
    }
}
