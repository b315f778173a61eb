/*
 * Closes the place profile's dropdown and starts the rating activity for the profile's current
 * merchant.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.content.Intent;
import android.view.View;

import com.valnevex.zaka.ui.RateMerchantActivity;

/**
 * Dropdown action that opens the rating screen with this place as its "rate.merchant.model".
 */
class RatePlaceMenuListener implements View.OnClickListener {

    final PlaceProfileFragment fragment;

    RatePlaceMenuListener(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.dropdownMenu != null) {
            fragment.dropdownMenu.close();
        }
        // The merchant is passed to the other activity as a JSON string under this extra key, so
        // RateMerchantActivity has to read the same key and parse it back.
        fragment.startActivity(new Intent(fragment.getActivity(), RateMerchantActivity.class)
                .putExtra("rate.merchant.model", fragment.merchant.toJson().toString()));
    }
}
