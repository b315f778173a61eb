/*
 * Tap handler for the likes screen that pops the current fragment from HomeActivity, the same
 * action CloseClickListener performs.
 */
package com.valnevex.zaka.ui.fragment.feature;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class DismissClickListener implements View.OnClickListener {
    final FeedLikesFragment fragment;

    DismissClickListener(FeedLikesFragment feedLikesFragment) {
        this.fragment = feedLikesFragment;
    }

    @Override
    public void onClick(View view) {
        ((HomeActivity) this.fragment.getActivity()).popCurrentFragment();
    }
}
