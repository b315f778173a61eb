/*
 * Empties the list fragment's comment field once the field has been bound. Any exception thrown
 * while doing so is printed and swallowed instead of propagated.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

class ClearCommentInputRunnable implements Runnable {
    final RecommendListFragment fragment;

    @Override
    public void run() {
        try {
            if (fragment.commentInput != null) {
                fragment.commentInput.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ClearCommentInputRunnable(RecommendListFragment fragment) {
        this.fragment = fragment;
    }
}
