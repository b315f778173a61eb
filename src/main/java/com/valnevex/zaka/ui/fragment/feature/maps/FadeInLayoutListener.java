/*
 * Waits for the popup container's next layout pass, positions the popup, and schedules
 * FadeInViewTask 200 ms later to make it opaque. The listener removes itself on its first call, so
 * this work runs once per registration.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.os.Build;
import android.os.Handler;
import android.view.ViewTreeObserver;

class FadeInLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PlacesMapFragment fragment;

    FadeInLayoutListener(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.updatePopupPosition();
        new Handler().postDelayed(new FadeInViewTask(this), 200);
        try {
            // removeGlobalOnLayoutListener is the name used before API 16;
            // removeOnGlobalLayoutListener replaced it from API 16 on.
            if (Build.VERSION.SDK_INT < 16) {
                fragment.popupContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                fragment.popupContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
