/*
 * Does the same jump-then-scroll as ScrollToTopDelayedRunnable, but without the pause. Beyond
 * position 15 it jumps to 15, then it immediately smooth-scrolls to item 0.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

class ScrollToTopRunnable implements Runnable {

    final ScrollToTopClickListener listener;

    ScrollToTopRunnable(ScrollToTopClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.fragment.listView.getFirstVisiblePosition() > 15) {
            // Jump back
            listener.fragment.listView.setSelection(15);
        }

        listener.fragment.listView.smoothScrollToPosition(0);
    }
}
