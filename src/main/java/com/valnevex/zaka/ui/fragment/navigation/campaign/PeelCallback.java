/*
 * Passes clicks that ThrottledClickListener delivers through onThrottledClick on to
 * GoodiesDetailFragment.onPeelTapped.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import com.valnevex.zaka.view.ThrottledClickListener;

class PeelCallback extends ThrottledClickListener {
    final GoodiesDetailFragment fragment;

    PeelCallback(GoodiesDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onThrottledClick() {
        fragment.onPeelTapped();
    }
}
