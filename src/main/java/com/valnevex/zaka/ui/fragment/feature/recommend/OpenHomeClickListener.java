/*
 * Click handler that asks the host HomeActivity to pop the current fragment. The cast requires the
 * host to be a HomeActivity.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class OpenHomeClickListener implements View.OnClickListener {
    final PhotoRecommendFragment2 fragment;

    OpenHomeClickListener(PhotoRecommendFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((HomeActivity) fragment.getActivity()).popCurrentFragment();
    }
}
