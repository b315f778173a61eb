/*
 * Positive button of the GPS dialog: dismisses the dialog, then starts the system location source
 * settings screen from the fragment.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
    final PlacesAndGoodiesFragment fragment;

    OpenLocationSettingsListener(PlacesAndGoodiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        fragment.startActivity(intent);
    }
}
