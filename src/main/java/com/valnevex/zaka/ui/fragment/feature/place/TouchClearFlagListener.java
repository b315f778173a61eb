/*
 * Clears the fragment's pendingLoad flag on every touch of the view. It returns false so the touch
 * is not consumed and normal handling continues.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.MotionEvent;
import android.view.View;

class TouchClearFlagListener implements View.OnTouchListener {

    final PlaceProfileFragment fragment;

    TouchClearFlagListener(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.pendingLoad = false;
        return false;
    }
}
