/*
 * Bundles a list of BaseMerchant with a list of Friend; both references are final and stored
 * exactly as passed, so any later change a caller makes to those lists shows through here.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;

import java.util.List;

public class MerchantsFriendsEvent extends BaseEvent {
    public final List<BaseMerchant> merchants;
    public final List<Friend> friends;

    public MerchantsFriendsEvent(List<BaseMerchant> merchants, List<Friend> friends) {
        this.merchants = merchants;
        this.friends = friends;
    }
}
