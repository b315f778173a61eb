/*
 * Adapts ActionCallback for the detail fragment: onFailed and onCompleted both call
 * redeemCampaign, so redemption goes ahead whether or not the step before it worked.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import com.valnevex.zaka.view.ActionCallback;

class ActionListener implements ActionCallback {
    final GoodiesDetailFragment fragment;

    ActionListener(GoodiesDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onFailed() {
        this.fragment.redeemCampaign();
    }

    public void onCompleted() {
        this.fragment.redeemCampaign();
    }
}
