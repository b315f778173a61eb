/*
 * Runs the fragment's search when the keyboard's search action fires in the location field.
 * Returning true consumes that action, while any other action returns false so default handling
 * applies.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LocationEditorActionListener implements TextView.OnEditorActionListener {
    final PlacesAndGoodiesFragment fragment;


    LocationEditorActionListener(PlacesAndGoodiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.performSearch();
            return true;
        }
        return false;
    }
}
