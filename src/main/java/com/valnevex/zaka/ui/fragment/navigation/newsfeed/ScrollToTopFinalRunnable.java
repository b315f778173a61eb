/*
 * Second stage of the delayed scroll-to-top: it smoothly scrolls the fragment's list view to the
 * first item.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

class ScrollToTopFinalRunnable implements Runnable {

    final ScrollToTopDelayedRunnable parent;

    ScrollToTopFinalRunnable(ScrollToTopDelayedRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.listView.smoothScrollToPosition(0);
    }
}
