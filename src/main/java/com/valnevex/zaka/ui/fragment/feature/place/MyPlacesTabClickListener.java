/*
 * Click listener for the my-places tab; it selects tab index 0, which recolours the tabs and moves
 * the pager to the first page.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class MyPlacesTabClickListener implements View.OnClickListener {
    final PlacesAndGoodiesFragment fragment;


    MyPlacesTabClickListener(PlacesAndGoodiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectTab(0);
    }
}
