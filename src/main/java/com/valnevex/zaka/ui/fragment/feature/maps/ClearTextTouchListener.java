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
        // Returns true only for the clearing tap, so every other touch still reaches the text
        // field.
        boolean result = true;
        // A tap released over the right-hand compound drawable clears the location input.
        if ((event.getAction() == 1) && (event.getRawX() >= this.fragment.locationInput.getRight() - this.fragment.locationInput.getCompoundDrawables()[2].getBounds().width())) {
            this.fragment.clearLocationInput();
            fragment.resetSearchInput();
            fragment.pendingRefresh = true;
            // In all-places map mode the re-search button is shown and pendingRefresh is cleared
            // again instead of being left set.
            if (fragment.placeFilter == PlaceFilterType.TYPE_ALL && fragment.viewType == MapListMode.TYPE_MAP) {
                fragment.reSearchButton.setVisibility(View.VISIBLE);
                fragment.pendingRefresh = false;
            }
            PlacesMapFragment.access$6100(fragment, fragment.searchRequest);
            PlacesMapFragment.access$7400(this.fragment, true);
        } else {
            result = false;
        }
        return result;
    }
}
