/*
 * Click listener that asks the hosting HomeActivity to pop its current fragment. The fragment must
 * be attached to a HomeActivity for the cast to hold.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class HomeNavigationClickListener implements View.OnClickListener {

    final PhotoRecommendFragment fragment;

    HomeNavigationClickListener(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((HomeActivity) fragment.getActivity()).popCurrentFragment();
    }
}
