/*
 * Closes the place profile's dropdown menu on click, and does nothing when the fragment has no
 * menu.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class DismissMenuClickListener implements View.OnClickListener {

    final PlaceProfileFragment fragment;

    DismissMenuClickListener(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.dropdownMenu != null) {
            fragment.dropdownMenu.close();
        }
    }
}
