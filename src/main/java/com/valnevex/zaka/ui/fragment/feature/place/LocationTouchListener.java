/*
 * Touch listener for the location field that treats a release over its right-hand compound
 * drawable as a clear.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.MotionEvent;
import android.view.View;

class LocationTouchListener implements View.OnTouchListener {
    final PlacesAndGoodiesFragment fragment;


    LocationTouchListener(PlacesAndGoodiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // a tap released on the right-hand drawable clears the location
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of getCompoundDrawables is the right drawable; with a field right edge of
            // 1000 and a 60-wide drawable, releases at x 940 or more check GPS, empty the field,
            // search and consume the event.
            if (event.getRawX() >= (fragment.locationInput.getRight() - fragment.locationInput.getCompoundDrawables()[2].getBounds().width())) {
                fragment.checkGpsEnabled();
                fragment.locationInput.setText("");
                fragment.performSearch();
                return true;
            }
        }

        return false;
    }
}
