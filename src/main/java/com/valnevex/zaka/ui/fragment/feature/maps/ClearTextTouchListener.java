/*
 * Turns a release over the location field's clear icon into a search reset and a camera move back
 * to currentLocation on PlacesMapFragment.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.MotionEvent;
import android.view.View;

class ClearTextTouchListener implements View.OnTouchListener {
    final PlacesMapFragment fragment;

    ClearTextTouchListener(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only a release on the icon is consumed; any other touch returns false so the field keeps
        // its normal cursor and keyboard handling.
        boolean result = true;
        // A tap released over the right-hand compound drawable clears the location input.
        if ((event.getAction() == 1) && (event.getRawX() >= this.fragment.locationInput.getRight() - this.fragment.locationInput.getCompoundDrawables()[2].getBounds().width())) {
            fragment.resetSearchInput();
            // This stays true unless the all-places map case below shows the re-search button and
            // clears it.
            fragment.pendingCameraMove = true;
            if (fragment.placeFilter == PlaceFilterType.TYPE_ALL && fragment.viewMode == MapListMode.TYPE_MAP) {
                fragment.reSearchButton.setVisibility(View.VISIBLE);
                fragment.pendingCameraMove = false;
            }
            fragment.setMapCenter(fragment.currentLocation);
            fragment.handleMapMove(true);
        } else {
            result = false;
        }
        return result;
    }
}
