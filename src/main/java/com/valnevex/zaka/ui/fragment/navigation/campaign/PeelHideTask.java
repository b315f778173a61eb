/*
 * Hides the peel root with GONE, so it no longer takes layout space.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.view.View;

class PeelHideTask implements Runnable {
    final GoodiesDetailFragment fragment;

    PeelHideTask(GoodiesDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.peelRootView.setVisibility(View.GONE);
    }
}
