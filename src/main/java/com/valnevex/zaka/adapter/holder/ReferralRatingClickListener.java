/*
 * Opens the referral recommendation screen when the comment summary's more text is tapped.
 * showReferral itself does nothing when the referral is null.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;

// ratings and comment tabs
class ReferralRatingClickListener implements View.OnClickListener {
    final ReferralViewHolder holder;

    ReferralRatingClickListener(ReferralViewHolder holderIn) {
        holder = holderIn;
    }

    @Override
    public void onClick(View v) {
        // show recommendation of referral
        holder.showReferral(holder.referral);
    }
}
