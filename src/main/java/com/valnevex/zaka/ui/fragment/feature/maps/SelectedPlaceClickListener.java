/*
 * Opens the merchant page for the fragment's selected place when clicked, and does nothing while
 * no place is selected.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

class SelectedPlaceClickListener implements View.OnClickListener {
    SelectedPlaceClickListener(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesMapFragment fragment;

    @Override
    public void onClick(View view) {
        if (fragment.selectedPlace != null) {
            fragment.openMerchantPage(fragment.selectedPlace);
        }

    }
}
