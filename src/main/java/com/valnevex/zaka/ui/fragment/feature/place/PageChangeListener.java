/*
 * Keeps the tab headers in step with swiping. Only onPageSelected acts, passing the new page index
 * to selectTab; scroll progress and scroll state changes are ignored.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final PlacesAndGoodiesFragment fragment;


    PageChangeListener(PlacesAndGoodiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
