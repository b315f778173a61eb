/*
 * Opens the place settings screen from settings by showing a new PlaceSettingsFragment. The cast
 * requires a HomeActivity host.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceSettingsFragment;

class PlaceClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    PlaceClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View v) {
        ((HomeActivity) this.fragment.getActivity()).showFragment(PlaceSettingsFragment.newInstance());
    }
}
