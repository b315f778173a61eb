/*
 * Touch handler that, while a finger is down on its view, stops the scroll container from
 * intercepting the gesture and sets pendingLoad, which ScrollBlockCheck reads.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.MotionEvent;
import android.view.View;

class PlaceTouchListener implements View.OnTouchListener {

    final PlaceProfileFragment fragment;

    PlaceTouchListener(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            // MOVE falls through to DOWN, and both return false, so the view still receives and
            // handles the event.
            case 2:     /* ACTION_MOVE */
            case 0: {   /* ACTION_DOWN */
                fragment.scrollContainer.requestDisallowInterceptTouchEvent(true);
                fragment.pendingLoad = true;
            }
            return false;

            // Lifting the finger releases the container, clears pendingLoad and consumes the
            // event. Any other action is consumed with no change of state.
            case 1: {   /* ACTION_UP */
                fragment.scrollContainer.requestDisallowInterceptTouchEvent(false);
                fragment.pendingLoad = false;
                return true;
            }
        }

        return true;
    }
}
