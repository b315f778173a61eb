/*
 * Hides the soft keyboard for the list fragment's comment field. It does nothing before the field
 * is bound, which matters because onAttach posts it on a delay.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable3 implements Runnable {
    final RecommendListFragment fragment;

    @Override
    public void run() {
        if (fragment.commentInput != null) {
            ((InputMethodManager) fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(fragment.commentInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    HideKeyboardRunnable3(RecommendListFragment fragment) {
        this.fragment = fragment;
    }
}
