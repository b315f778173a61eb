/*
 * Infers soft-keyboard visibility from global layout changes and calls setKeyboardVisible only
 * when the inferred state differs from the fragment's keyboardVisible.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PlacesMapFragment fragment;

    KeyboardVisibilityListener(PlacesMapFragment placesMapFragment) {
        this.fragment = placesMapFragment;
    }

    public void onGlobalLayout() {
        try {
            Rect rect = new Rect();
            this.fragment.rootLayout.getWindowVisibleDisplayFrame(rect);
            int height = this.fragment.rootLayout.getRootView().getHeight();
            // The keyboard counts as shown when the strip below the visible frame is more than 15%
            // of the root height; e.g. with root 2000 px and frame bottom 1200, 800 > 300, so it
            // is shown.
            if (((double) (height - rect.bottom)) > ((double) height) * 0.15d) {
                if (!this.fragment.keyboardVisible) {
                    this.fragment.setKeyboardVisible(true);
                }
            } else if (this.fragment.keyboardVisible) {
                this.fragment.setKeyboardVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
