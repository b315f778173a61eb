/*
 * Click listener for the navigation bar's back icon; it asks the hosting HomeActivity to pop the
 * current fragment and does nothing when the fragment is detached or hosted by another activity.
 */
package com.valnevex.zaka.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class BackNavigationListener implements View.OnClickListener {

    final BaseFragment fragment;

    BackNavigationListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // No NPE
        FragmentActivity activity = fragment.getActivity();
        if (activity != null && activity instanceof HomeActivity
                && fragment.isAdded()) {
            ((HomeActivity) fragment.getActivity()).popCurrentFragment();
        }
    }
}
