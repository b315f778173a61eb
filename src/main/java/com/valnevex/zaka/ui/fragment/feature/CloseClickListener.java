/*
 * Click handler that pops the current fragment off the HomeActivity that hosts the likes screen,
 * which closes that screen.
 */
package com.valnevex.zaka.ui.fragment.feature;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class CloseClickListener implements View.OnClickListener {
    final FeedLikesFragment fragment;

    CloseClickListener(FeedLikesFragment feedLikesFragment) {
        this.fragment = feedLikesFragment;
    }

    @Override
    public void onClick(View view) {
        ((HomeActivity) this.fragment.getActivity()).popCurrentFragment();
    }
}
