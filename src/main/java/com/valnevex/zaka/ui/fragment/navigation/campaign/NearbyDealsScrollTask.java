/*
 * Scrolls the list back to the top. From far down it first jumps to row 15, so the smooth scroll
 * covers at most 15 rows.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

class NearbyDealsScrollTask implements Runnable {
    final NearbyDealsFragment fragment;

    NearbyDealsScrollTask(NearbyDealsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.listView.getFirstVisiblePosition() > 15) {
            fragment.listView.setSelection(15);
        }

        fragment.listView.smoothScrollToPosition(0);
    }
}
