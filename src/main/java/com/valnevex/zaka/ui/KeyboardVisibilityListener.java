/*
 * Watches layout changes on the login screen to detect the soft keyboard, and moves the input view
 * when the keyboard opens or closes.
 */
package com.valnevex.zaka.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final IHLLoginActivity activity;

    KeyboardVisibilityListener(IHLLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activity.rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.rootView.getRootView().getHeight();
        // The keyboard height is the part of the screen below the visible frame, and more than 15%
        // of the screen counts as open. For example, a 2000 px screen with the frame bottom at
        // 1200 gives 800 > 300, so setInputViewPosition(true, 1200) runs. inputVisible keeps it
        // from running again on later layouts.
        int keypadHeight = screenHeight - r.bottom;

        if (keypadHeight > screenHeight * 0.15) {
            // keyboard is opened
            if (!activity.inputVisible) {
                activity.setInputViewPosition(true, screenHeight - keypadHeight);
            }
        }
        else {
            // keyboard is closed
            if (activity.inputVisible) {
                activity.setInputViewPosition(false, screenHeight - keypadHeight);
            }
        }
    }
}
