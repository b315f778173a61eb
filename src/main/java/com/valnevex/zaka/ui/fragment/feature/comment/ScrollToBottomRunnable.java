/*
 * Selects the list's last row, count minus one; with only the header present that is position 0.
 * Errors are printed.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

class ScrollToBottomRunnable implements Runnable {
	final BaseCommentFragment fragment;

	ScrollToBottomRunnable(BaseCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			fragment.commentsList.setSelection(fragment.commentsList.getCount() - 1);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
