/*
 * When run, calls checkLocationAndRefresh on the fragment reached through the owning
 * DelayedClickListener.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

class DelayedRunnable implements Runnable {
    final DelayedClickListener listener;

    DelayedRunnable(DelayedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.checkLocationAndRefresh();
    }
}
