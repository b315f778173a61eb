/*
 * Back tap on the comments toolbar that pops the current fragment from the hosting HomeActivity
 * and leaves the comments screen.
 */
package com.valnevex.zaka.ui.fragment.feature;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class ToolbarBackClickListener implements View.OnClickListener {
    final FeedCommentsFragment fragment;

    ToolbarBackClickListener(FeedCommentsFragment feedCommentsFragment) {
        this.fragment = feedCommentsFragment;
    }

    @Override
    public void onClick(View view) {
        ((HomeActivity) this.fragment.getActivity()).popCurrentFragment();
    }
}
