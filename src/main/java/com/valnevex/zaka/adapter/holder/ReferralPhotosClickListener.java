package com.valnevex.zaka.adapter.holder;

import android.view.View;

// referral photos at bottom
class ReferralPhotosClickListener implements View.OnClickListener {
    /**
     * Tapping the photo strip container opens the same referral list as tapping the place
     * container.
     */
    final ReferralViewHolder holder;

    ReferralPhotosClickListener(ReferralViewHolder holderIn) {
        holder = holderIn;
    }

    @Override
    public void onClick(View v) {
        // click to show recommendation of referral
        if (holder.referral != null) {
            holder.showReferral(holder.referral);
        }
    }
}
