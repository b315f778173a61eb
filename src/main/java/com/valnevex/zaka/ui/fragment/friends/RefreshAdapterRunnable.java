/*
 * Posted half a second after the view is created; it redraws the list only through runIfAdded,
 * using NotifyAdapterRunnable.
 */
package com.valnevex.zaka.ui.fragment.friends;

class RefreshAdapterRunnable implements Runnable {

    final NotificationsFragment fragment;

    RefreshAdapterRunnable(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.runIfAdded(new NotifyAdapterRunnable(this));
    }
}
