/*
 * Send tap on the comments screen: it trims the typed text and, only when something remains, hides
 * the keyboard and calls postComment.
 */
package com.valnevex.zaka.ui.fragment.feature;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SendCommentClickListener implements View.OnClickListener {
    final FeedCommentsFragment fragment;

    SendCommentClickListener(FeedCommentsFragment feedCommentsFragment) {
        this.fragment = feedCommentsFragment;
    }

    @Override
    public void onClick(View view) {
        String input = this.fragment.commentInput.getText().toString().trim();
        if (!TextUtils.isEmpty(input)) {
            ((InputMethodManager) this.fragment.getActivity().getSystemService("input_method"))
                    .hideSoftInputFromWindow(this.fragment.commentInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // The second argument is System.nanoTime() narrowed to int, which keeps its low 32
            // bits and may be negative.
            this.fragment.postComment(input, (int) System.nanoTime());
        }
    }
}
