/*
 * Dialog button handler that dismisses the dialog and then opens the system location-source
 * settings screen, where location providers can be switched on.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    final PlacesMapFragment fragment;

    LocationSettingsClickListener(PlacesMapFragment placesMapFragment) {
        this.fragment = placesMapFragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
