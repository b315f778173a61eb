/*
 * Opens the referral's recommendation screen when the place container of a referral row is tapped.
 * Nothing happens if no referral is bound.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;

// the place container of referral
class ReferralClickListener implements View.OnClickListener {
    final ReferralViewHolder holder;

    ReferralClickListener(ReferralViewHolder holderIn) {
        holder = holderIn;
    }

    @Override
    public void onClick(View view) {
        if (holder.referral != null) {
            holder.showReferral(holder.referral);
        }
    }
}
