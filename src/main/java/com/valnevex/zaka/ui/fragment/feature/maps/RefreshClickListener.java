/*
 * On click, passes a RefreshRunnable to the fragment's runIfAdded, which leads to
 * checkGpsAndSwitchView.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final PlacesMapFragment fragment;

    RefreshClickListener(PlacesMapFragment placesMapFragment) {
        this.fragment = placesMapFragment;
    }

    public void onClick(View view) {
        this.fragment.runIfAdded(new RefreshRunnable(this));
    }
}
