/*
 * Sends the trimmed text of the fragment's comment input through postComment after hiding the soft
 * keyboard.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchClickListener implements View.OnClickListener {

    final PhotoRecommendFragment fragment;

    SearchClickListener(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String comment = fragment.commentInput.getText().toString().trim();
        // Blank or whitespace-only input does nothing, so the keyboard stays up and nothing is
        // posted. For example, "  hi " is posted as "hi".
        if (!TextUtils.isEmpty(comment)) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.commentInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            fragment.postComment(comment);
        }
    }

}
