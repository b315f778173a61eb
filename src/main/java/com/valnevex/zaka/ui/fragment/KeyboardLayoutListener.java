/*
 * Detects the soft keyboard by measuring how much of the root view's height the visible window
 * frame leaves uncovered. It dims or restores the fragment's post button when that state changes.
 * The fragment registers it in onViewCreated and removes it in onDestroyView.
 */
package com.valnevex.zaka.ui.fragment;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final UploadPrivatePhotoFragment owner;

    KeyboardLayoutListener(UploadPrivatePhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        try {
            Rect r = new Rect();

            owner.rootView.getWindowVisibleDisplayFrame(r);

            int screenHeight = owner.rootView.getRootView().getHeight();
            // For example, with screenHeight 1920 and r.bottom 1200 the gap is 720, above 1920 ×
            // 0.15 = 288, so the keyboard counts as shown; with r.bottom 1900 the gap is 20, so it
            // counts as hidden.
            double keypadHeight = screenHeight - r.bottom;

            if(keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                // keyboard probably just became visible
                if (!owner.keyboardVisible) {
                    // Checking keyboardVisible first means the button is updated only on a change,
                    // not on every layout pass.
                    owner.setPostButtonDimmed(true);
                }
            }
            else {
                // keyboard probably just became hidden
                if (owner.keyboardVisible) {
                    owner.setPostButtonDimmed(false);
                }
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
