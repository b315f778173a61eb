/*
 * Dismisses the soft keyboard tied to the window of the comments input.
 */
package com.valnevex.zaka.ui.fragment.feature;

import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable implements Runnable {
    final FeedCommentsFragment fragment;

    HideKeyboardRunnable(FeedCommentsFragment feedCommentsFragment) {
        this.fragment = feedCommentsFragment;
    }

    @Override
    public void run() {
        // With no input field there is no window token to hide the keyboard from, so nothing is
        // done; "input_method" is the Context.INPUT_METHOD_SERVICE key.
        if (this.fragment.commentInput != null) {
            ((InputMethodManager) this.fragment.getActivity().getSystemService("input_method"))
                    .hideSoftInputFromWindow(this.fragment.commentInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
