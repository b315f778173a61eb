/*
 * Handles taps on a recommendation's add-place button by posting an EventBus event for any
 * subscriber.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;

import de.greenrobot.event.EventBus;
import com.valnevex.zaka.event.FlagCountEvent;
import com.valnevex.zaka.event.MerchantUpdateEvent;

class MerchantClickListener implements View.OnClickListener {
    final TextRecommendViewHolder holder;

    MerchantClickListener(TextRecommendViewHolder holder) {
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {
        // Already have a merchant object
        if (holder.newsfeedObject.baseMerchant != null) {
            EventBus.getDefault().post(new MerchantUpdateEvent(holder.newsfeedObject.baseMerchant));
        } else {
            // Without a merchant on the newsfeed object, only the exact vendor type "Merchant"
            // yields true. The vendor id and the friend user id travel with the flag.
            boolean isMerchant = "Merchant".equals(holder.textRecommend.getVendorType());
            EventBus.getDefault().post(new FlagCountEvent(isMerchant, holder.textRecommend.getVendorID(), holder.textRecommend.getFriendUserID()));
        }
    }
}
