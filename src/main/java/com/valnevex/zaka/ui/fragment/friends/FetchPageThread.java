/*
 * Runs the fragment's notification request for one offset on a new thread, so startLoad returns at
 * once.
 */
package com.valnevex.zaka.ui.fragment.friends;

class FetchPageThread extends Thread {

    final NotificationsFragment fragment;
    final int page;

    FetchPageThread(NotificationsFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void run() {
        fragment.loadNotifications(page);
    }
}
