/*
 * On click, asks the host activity to show a default ChoosePlaceFragment; the cast throws
 * ClassCastException unless the landing fragment sits in a HomeActivity.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend.ChoosePlaceFragment;

class HomeFragmentClickListener implements View.OnClickListener {
    final SuggestionLandingFragment fragment;

    HomeFragmentClickListener(SuggestionLandingFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        ((HomeActivity) fragment.getActivity()).showFragment(ChoosePlaceFragment.newDefaultInstance());
    }

}
