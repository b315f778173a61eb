/*
 * Wraps a Merchant, not a BaseMerchant, in a final field set once.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.Merchant;

public class MerchantLoadedEvent extends BaseEvent {
    public final Merchant merchant;

    public MerchantLoadedEvent(Merchant merchant) {
        this.merchant = merchant;
    }
}
