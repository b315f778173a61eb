/*
 * Global-layout listener that decides whether the soft keyboard is open by comparing the visible
 * window frame with the full root-view height. It calls onDescriptionFocusChanged only when that
 * result differs from isDescriptionFocused.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.graphics.Rect;

class KeyboardVisibilityListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final RecommendationFragment fragment;

    KeyboardVisibilityListener(RecommendationFragment owner) {
        fragment = owner;
    }

    @Override
    public void onGlobalLayout() {
        try {
            Rect rect = new Rect();
            fragment.rootView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = fragment.rootView.getRootView().getHeight();
            // Example: a 1920 px root with the visible frame ending at 1100 gives keypadHeight
            // 820, above the 288 px limit, so it counts as open.
            int keypadHeight = screenHeight - rect.bottom;
            // the soft keyboard counts as open when it covers more than 15% of the screen
            if((double)keypadHeight > (double)screenHeight * 0.14999999999999999D) {
                if(!fragment.isDescriptionFocused)
                    fragment.onDescriptionFocusChanged(true);
            } else
            if(fragment.isDescriptionFocused)
                fragment.onDescriptionFocusChanged(false);
        }
        catch(Exception exception) {
            // Errors during layout measurement are printed and ignored, leaving the focus state
            // unchanged.
            exception.printStackTrace();
        }
    }
}
