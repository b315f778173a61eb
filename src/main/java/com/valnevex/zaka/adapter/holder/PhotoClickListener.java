/*
 * Handles a tap on the add-place button of a friend-image card by posting to the default EventBus.
 * If the newsfeed item carries a baseMerchant, a MerchantUpdateEvent for it is posted. Otherwise a
 * FlagCountEvent carries whether the vendor type is "Merchant", plus the vendor ID and the
 * friend's user ID.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;

import com.valnevex.zaka.event.FlagCountEvent;
import com.valnevex.zaka.event.MerchantUpdateEvent;

import de.greenrobot.event.EventBus;

class PhotoClickListener implements View.OnClickListener {

    final FriendImageViewHolder friendImageCard;

    PhotoClickListener(FriendImageViewHolder friendImageCard) {
        this.friendImageCard = friendImageCard;
    }

    @Override
    public void onClick(View view) {
        if (friendImageCard.newsfeedObject.baseMerchant != null)
            EventBus.getDefault().post(new MerchantUpdateEvent(friendImageCard.newsfeedObject.baseMerchant));
        else {
            // "Merchant".equals accepts a null vendor type and treats it as not a referral.
            boolean isReferral = "Merchant".equals(friendImageCard.friendImage.getVendorType());
            EventBus.getDefault().post(new FlagCountEvent(isReferral, friendImageCard.friendImage.getVendorID(), friendImageCard.friendImage.getFriendUserID()));
        }
    }
}
