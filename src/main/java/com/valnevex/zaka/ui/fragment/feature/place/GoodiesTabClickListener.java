/*
 * Click listener for the goodies tab; it selects tab index 1, which also moves the pager to that
 * page.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class GoodiesTabClickListener implements View.OnClickListener {
    final PlacesAndGoodiesFragment fragment;


    GoodiesTabClickListener(PlacesAndGoodiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectTab(1);
    }
}
