/*
 * Handles the add button on a place photo row by posting an EventBus event. It posts a
 * MerchantUpdateEvent when the row already carries a merchant, and otherwise a FlagCountEvent
 * built from the photo's vendor type and vendor ID.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;

import de.greenrobot.event.EventBus;

import com.valnevex.zaka.event.FlagCountEvent;
import com.valnevex.zaka.event.MerchantUpdateEvent;

class PlaceAddClickListener implements View.OnClickListener {
    final PlaceViewHolder holder;

    PlaceAddClickListener(PlaceViewHolder holderIn) {
        holder = holderIn;
    }

    @Override
    public void onClick(View view) {
        if (holder.newsfeedObject.baseMerchant != null) {
            EventBus.getDefault().post(new MerchantUpdateEvent(holder.newsfeedObject.baseMerchant));
        } else {
            // check if this is imported or not
            // True - PlaceProfile is Merchant
            boolean isMerchant = "Merchant".equals(holder.placeImage.getVendorType());
            // isMerchant is true only for a vendor type of exactly "Merchant". A null type gives
            // false rather than throwing, because equals is called on the literal.
            EventBus.getDefault().post(new FlagCountEvent(isMerchant, holder.placeImage.getVendorID(), 0));
        }
    }
}
