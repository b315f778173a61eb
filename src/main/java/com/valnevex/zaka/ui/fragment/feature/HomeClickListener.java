/*
 * Click handler for a FeedLikesFragment2 that asks the host HomeActivity to pop the current
 * fragment, which assumes the fragment's activity is a HomeActivity.
 */
package com.valnevex.zaka.ui.fragment.feature;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class HomeClickListener implements View.OnClickListener {
    final FeedLikesFragment2 fragment;

    HomeClickListener(final FeedLikesFragment2 f) {
        this.fragment = f;
    }

    @Override
    public void onClick(final View v) {
        ((HomeActivity) fragment.getActivity()).popCurrentFragment();
    }
}
