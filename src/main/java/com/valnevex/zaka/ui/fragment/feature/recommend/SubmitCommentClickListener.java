/*
 * When clicked, hides the soft keyboard and then posts the typed comment.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SubmitCommentClickListener implements View.OnClickListener {
    final PhotoRecommendFragment2 fragment;

    SubmitCommentClickListener(PhotoRecommendFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String comment = fragment.commentInput.getText().toString().trim();
        // The text is trimmed first, so an empty box or one holding only spaces is ignored and the
        // keyboard stays open. For example, "  hi " is posted as "hi".
        if (!TextUtils.isEmpty(comment)) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.commentInput.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            fragment.postComment(comment);
        }
    }
}
