/*
 * Handles a tap on any item in the horizontal vendor photo list. Position and id are ignored, so
 * every photo opens the same referral recommendation screen, and nothing happens without a bound
 * referral.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

// item in referral vendor photos
class ReferralPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final ReferralViewHolder holder;

    ReferralPhotoItemClickListener(ReferralViewHolder holderIn) {
        holder = holderIn;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (holder.referral != null) {
            holder.showReferral(holder.referral);
        }
    }
}
