/*
 * Pops the current fragment off HomeActivity on click; it casts the search fragment's host
 * activity, so that host must be a HomeActivity.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class HomeBackClickListener implements View.OnClickListener {
    final SearchFragmentFactory fragment;

    HomeBackClickListener(SearchFragmentFactory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((HomeActivity) fragment.getActivity()).popCurrentFragment();
    }
}
