/*
 * Scrolls the feed back to the top in two stages. If the first visible position is beyond 15, the
 * list jumps to item 15; a smooth scroll to 0 then starts 100 ms later.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

class ScrollToTopDelayedRunnable implements Runnable {

    final NewsfeedFragment fragment;

    ScrollToTopDelayedRunnable(NewsfeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.listView.getFirstVisiblePosition() > 15) {
            // Jump back
            fragment.listView.setSelection(15);
        }

        fragment.listView.postDelayed(new ScrollToTopFinalRunnable(this), 100);
    }
}
