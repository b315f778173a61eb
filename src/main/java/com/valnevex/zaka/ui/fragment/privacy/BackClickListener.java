/*
 * Handles the navigation bar's back tap for a WebPageFragment by asking the hosting HomeActivity
 * to pop the current fragment.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class BackClickListener implements View.OnClickListener {
    final WebPageFragment fragment;

    BackClickListener(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        FragmentActivity activity = this.fragment.getActivity();
        // If the fragment is detached or its host is not a HomeActivity, the tap does nothing.
        if (activity != null && (activity instanceof HomeActivity) && this.fragment.isAdded()) {
            ((HomeActivity) this.fragment.getActivity()).popCurrentFragment();
        }
    }
}
