/*
 * On click, asks the HomeActivity that hosts the FeedLikesFragment2 to pop its current fragment;
 * the host has to be a HomeActivity for the cast.
 */
package com.valnevex.zaka.ui.fragment.feature;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class ShowHomeClickListener implements View.OnClickListener {
    final FeedLikesFragment2 fragment;

    ShowHomeClickListener(FeedLikesFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((HomeActivity) fragment.getActivity()).popCurrentFragment();
    }
}
