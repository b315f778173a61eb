/*
 * Second step of the scroll to the top: after ClampScrollRunnable's 100 ms delay, animates the
 * list to row 0.
 */
package com.valnevex.zaka.ui.fragment.friends;

class SmoothScrollRunnable implements Runnable {

    final ClampScrollRunnable clamp;

    SmoothScrollRunnable(ClampScrollRunnable clamp) {
        this.clamp = clamp;
    }

    @Override
    public void run() {
        clamp.fragment.listView.smoothScrollToPosition(0);
    }
}
