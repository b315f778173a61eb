/*
 * Click handler for the clear-search button. It empties the search field, hides the keyboard,
 * posts BooleanEvent(false) on the default EventBus and hides the button itself.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

import de.greenrobot.event.EventBus;

import com.valnevex.zaka.event.BooleanEvent;

class ClearSearchClickListener implements View.OnClickListener {
    ClearSearchClickListener(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesMapFragment fragment;

    @Override
    public void onClick(View view) {
        // Does nothing until the search input view exists.
        if (fragment.searchInput != null) {
            fragment.searchInput.setText("");
            fragment.hideKeyboard();
            EventBus.getDefault().post(new BooleanEvent(false));
            fragment.clearSearchButton.setVisibility(View.INVISIBLE);
        }
    }
}
