/*
 * Click handler for the places map back button. It hides the keyboard first, then pops the current
 * fragment off the HomeActivity stack, but only when the fragment is still attached to a
 * HomeActivity.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class BackClickListener implements View.OnClickListener {
    BackClickListener(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesMapFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.hideKeyboard();

        FragmentActivity activity = fragment.getActivity();
        if (activity != null
                && activity instanceof HomeActivity
                && fragment.isAdded()) {
            ((HomeActivity) fragment.getActivity()).popCurrentFragment();
        }
    }
}
