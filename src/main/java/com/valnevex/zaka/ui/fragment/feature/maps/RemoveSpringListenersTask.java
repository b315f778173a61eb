/*
 * Detaches every listener from the given spring. Unlike HideSpringViewTask, it leaves
 * viewTypeContainer as it is, and the fragment reference it holds is not read.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import com.facebook.rebound.Spring;

class RemoveSpringListenersTask implements Runnable {
    final PlacesMapFragment fragment;
    final Spring spring;

    RemoveSpringListenersTask(PlacesMapFragment fragment, Spring spring) {
        this.fragment = fragment;
        this.spring = spring;
    }

    @Override
    public void run() {
        spring.removeAllListeners();
    }
}
