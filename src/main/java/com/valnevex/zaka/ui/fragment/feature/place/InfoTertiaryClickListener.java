/*
 * Forwards a click to the information view's listener as onMapClicked. It does nothing while no
 * listener is set.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class InfoTertiaryClickListener implements View.OnClickListener {
    final IHLPlaceInformationView informationView;

    InfoTertiaryClickListener(IHLPlaceInformationView informationView) {
        this.informationView = informationView;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one attached later is still used.
        if (informationView.listener != null) {
            informationView.listener.onMapClicked();
        }
    }
}
