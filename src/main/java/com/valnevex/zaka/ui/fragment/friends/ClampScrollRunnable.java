package com.valnevex.zaka.ui.fragment.friends;

/**
 * Limits the smooth scroll to at most 15 rows. For example, from row 80 it jumps to row 15 and
 * animates from there.
 */
class ClampScrollRunnable implements Runnable {

    final NotificationsFragment fragment;

    ClampScrollRunnable(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // jump close to the top first, then scroll smoothly the rest of the way
        if (fragment.listView.getFirstVisiblePosition() > 15) {
            fragment.listView.setSelection(15);
        }
        fragment.listView.postDelayed(new SmoothScrollRunnable(this), 100L);
    }
}
