/*
 * Jumps the comment list to its last row. With an empty list the requested position is -1, and any
 * exception is only logged.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

class ScrollToBottomRunnable2 implements Runnable {

    final PhotoRecommendFragment fragment;

    ScrollToBottomRunnable2(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.commentList.setSelection(fragment.commentList.getCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
