/*
 * Records the redemption time on the campaign and in the database, then starts the fade through
 * runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.UnixTime;

class PeelRedeemTask implements Runnable {
    final GoodiesDetailFragment fragment;

    PeelRedeemTask(GoodiesDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        long currentTimeMillis = System.currentTimeMillis();
        // If the device clock reads earlier than the claim, the redemption is set to 15 minutes
        // after the claim: a claim at 10:00 with the clock at 9:50 gives 10:15.
        if (fragment.campaign.getClaimedDate() != null && currentTimeMillis < fragment.campaign.getClaimedDate().getTime()) {
            currentTimeMillis = fragment.campaign.getClaimedDate().getTime() + 1000 * 60 * 15;
        }

        fragment.campaign.setRedeemedDate(new UnixTime(currentTimeMillis));
        AppDatabase.DB.setRedeemedDate(fragment.campaign.campaignID, currentTimeMillis);

        fragment.runIfAdded(new PeelAnimationStarter(this));
    }
}
