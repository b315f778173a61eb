/*
 * Sends the YouTube id of the merchant given at construction to the information view's listener as
 * onVideoClicked. It does nothing while no listener is set.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.model.Merchant;

class VideoClickListener implements View.OnClickListener {
    final IHLPlaceInformationView informationView;
    final Merchant merchant;

    VideoClickListener(IHLPlaceInformationView informationView, Merchant merchant) {
        this.informationView = informationView;
        this.merchant = merchant;
    }

    @Override
    public void onClick(View v) {
        if (informationView.listener != null) {
            // getYouTubeID is called at click time, so it returns the merchant's current value.
            informationView.listener.onVideoClicked(merchant.getYouTubeID());
        }
    }
}
