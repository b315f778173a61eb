/*
 * Passes a tapped item's position to the information view's listener as onPhotoClicked. It does
 * nothing while no listener is set.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.view.ItemClickListener;

class PhotoItemClickListener implements ItemClickListener {
    final IHLPlaceInformationView informationView;

    PhotoItemClickListener(IHLPlaceInformationView informationView) {
        this.informationView = informationView;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The listener is read at tap time, so one attached later is still used.
        if (informationView.listener != null) {
            informationView.listener.onPhotoClicked(position);
        }
    }
}
