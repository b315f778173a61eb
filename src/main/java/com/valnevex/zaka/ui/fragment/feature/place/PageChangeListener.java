package com.valnevex.zaka.ui.fragment.feature.place;

import android.support.v4.view.dk;

class PageChangeListener implements dk {
    final PlacesAndGoodiesFragment fragment;


    PageChangeListener(PlacesAndGoodiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int i, float v, int i1) {

    }

    /**
     * The page position goes straight to selectTab, so pages 0 and 1 map to the two tabs.
     */
    @Override
    public void a(int position) {
        fragment.selectTab(position);
    }

    @Override
    public void b(int i) {

    }
}
