/*
 * Handles the send tap under the recommendation pager. It trims the typed comment, hides the
 * keyboard and hands the text to the current page's comment fragment. That fragment is looked up
 * by the photo's tag in the list fragment's shared fragmentsByTag map, which the pager adapter
 * fills.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.ui.fragment.feature.comment.BaseCommentFragment;

class CommentSendClickListener implements View.OnClickListener {
    final RecommendListFragment fragment;

    @Override
    public void onClick(View v) {
        String comment = fragment.commentInput.getText().toString().trim();
        // Blank or whitespace-only input is ignored because trim runs before isEmpty, so "   "
        // sends nothing and leaves the keyboard open.
        if (!TextUtils.isEmpty(comment)) {
            ((InputMethodManager) fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(fragment.commentInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // The int cast keeps only the low 32 bits of nanoTime, so this id can be negative. It
            // is passed to showComment with the text and the page index.
            int tempId = (int) System.nanoTime();
            ((BaseCommentFragment) fragment.fragmentsByTag.get(((PhotoRecommendationObject) fragment.photos.get(fragment.viewPager.getCurrentItem())).getTag())).showComment(comment, tempId, fragment.viewPager.getCurrentItem());
        }
    }

    CommentSendClickListener(RecommendListFragment fragment) {
        this.fragment = fragment;
    }
}
