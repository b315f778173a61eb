/*
 * Clear button handler: when the query field exists, it empties the field and calls performSearch
 * so the empty query is posted with the current location.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final PlacesAndGoodiesFragment fragment;

    SearchClearClickListener(PlacesAndGoodiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.searchInput != null) {
            fragment.searchInput.setText("");
            fragment.performSearch();
        }
    }
}
