/*
 * Smoothly scrolls the comment list so row 1, not row 0, sits 40 dp below the top, animating over
 * 200 ms. Any exception is only logged.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.utils.ScreenUtils;

class ScrollToTopRunnable implements Runnable {

    final PhotoRecommendFragment fragment;

    ScrollToTopRunnable(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.commentList.smoothScrollToPositionFromTop(1, ScreenUtils.dpToPx(fragment.getActivity(), 40.0F), 200);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
