/*
 * Detaches every listener from the spring and then hides viewTypeContainer, so no listener reacts
 * to the spring after the container is gone.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

import com.facebook.rebound.Spring;

class HideSpringViewTask implements Runnable {
    final PlacesMapFragment fragment;
    final Spring spring;

    HideSpringViewTask(PlacesMapFragment fragment, Spring spring) {
        this.fragment = fragment;
        this.spring = spring;
    }

    @Override
    public void run() {
        spring.removeAllListeners();
        fragment.viewTypeContainer.setVisibility(View.GONE);
    }
}
