/*
 * Forwards every click on the view it is attached to into PlacesMapFragment.showTypeContainer,
 * keeping no state of its own.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final PlacesMapFragment fragment;

    ActionClickListener(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showTypeContainer();
    }
}
