/*
 * Closes the place profile's dropdown, then shows an edit screen built from the profile's current
 * merchant through HomeActivity.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

/**
 * Dropdown action that opens the edit screen for an imported place.
 */
class EditPlaceMenuListener implements View.OnClickListener {

    final PlaceProfileFragment fragment;

    EditPlaceMenuListener(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The menu may be absent, so closing it is guarded; the cast below requires the host
        // activity to be a HomeActivity.
        if (fragment.dropdownMenu != null) {
            fragment.dropdownMenu.close();
        }
        ((HomeActivity) fragment.getActivity()).showFragment(EditMerchantFragment.newInstance(fragment.merchant));
    }
}
