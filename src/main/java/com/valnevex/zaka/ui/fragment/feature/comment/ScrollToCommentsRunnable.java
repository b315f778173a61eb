/*
 * Smoothly scrolls to position 1, the first row below the header at 0, leaving 40dp above it, over
 * 200 ms. Errors are printed.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.utils.ScreenUtils;

class ScrollToCommentsRunnable implements Runnable {
	final BaseCommentFragment fragment;

	ScrollToCommentsRunnable(BaseCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			fragment.commentsList.smoothScrollToPositionFromTop(1, ScreenUtils.dpToPx(fragment.getActivity(), 40.0F), 200);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
