/*
 * Runs performSearch when the keyboard's search action fires in the query field and consumes it by
 * returning true; other actions return false and fall through to default handling.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final PlacesAndGoodiesFragment fragment;


    SearchEditorActionListener(PlacesAndGoodiesFragment fragment) {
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
