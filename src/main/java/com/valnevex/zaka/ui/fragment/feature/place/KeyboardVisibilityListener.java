package com.valnevex.zaka.ui.fragment.feature.place;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Infers keyboard visibility on each layout pass of rootView and reports only changes.
 */
class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PlacesAndGoodiesFragment fragment;

    KeyboardVisibilityListener(PlacesAndGoodiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        try {
            Rect r = new Rect();
            fragment.rootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = fragment.rootView.getRootView().getHeight();

            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            int keypadHeight = screenHeight - r.bottom;

            // A gap over 15% of the root height counts as the keyboard, so a navigation bar alone
            // does not. Example: root 1920px gives threshold 288; r.bottom 1100 leaves 820, so
            // open.
            if (keypadHeight > screenHeight * 0.15) {
                // keyboard is opened
                if (!fragment.keyboardVisible) {
                    // Checked against the stored flag so repeated layout passes do not fire twice.
                    fragment.onKeyboardVisibilityChanged(true);
                }
            } else {
                // keyboard is closed
                if (fragment.keyboardVisible) {
                    fragment.onKeyboardVisibilityChanged(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
