/*
 * After each layout pass, stores half the popup container's width and its full height in the
 * fragment's mPopupWidth and mPopupHeight.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.ViewTreeObserver;

class MeasureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PlacesMapFragment fragment;

    MeasureLayoutListener(PlacesMapFragment placesMapFragment) {
        this.fragment = placesMapFragment;
    }

    public void onGlobalLayout() {
        this.fragment.mPopupWidth = this.fragment.popupContainer.getWidth() / 2;
        this.fragment.mPopupHeight = this.fragment.popupContainer.getHeight();
    }
}
