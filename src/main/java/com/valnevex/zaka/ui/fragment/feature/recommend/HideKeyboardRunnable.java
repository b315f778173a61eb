/*
 * Dismisses the soft keyboard tied to the fragment's comment input.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable implements Runnable {

    final PhotoRecommendFragment fragment;

    HideKeyboardRunnable(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Without the input there is no window token to hide from. getActivity must still return
        // an activity when this runs.
        if (fragment.commentInput != null) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.commentInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
