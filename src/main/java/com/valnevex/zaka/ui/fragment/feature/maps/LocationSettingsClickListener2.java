/*
 * Dialog button handler that dismisses the dialog, whichever button was pressed, then opens the
 * system location settings screen through the standard LOCATION_SOURCE_SETTINGS intent action.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsClickListener2 implements DialogInterface.OnClickListener {
    final SuggestionLandingFragment fragment;

    LocationSettingsClickListener2(SuggestionLandingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        fragment.startActivity(intent);
    }

}
