/*
 * Runnable that scrolls the places list back to its first row.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

class ScrollListToTopRunnable implements Runnable {
    final MyPlacesFragment fragment;

    ScrollListToTopRunnable(MyPlacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Lists scrolled far down jump to row 15 first, so the animation covers at most 15 rows.
        // For example, a first visible row of 200 jumps to 15, then glides to 0.
        if (this.fragment.listView.getFirstVisiblePosition() > 15) {
            this.fragment.listView.setSelection(15);
        }
        this.fragment.listView.smoothScrollToPosition(0);
    }
}
