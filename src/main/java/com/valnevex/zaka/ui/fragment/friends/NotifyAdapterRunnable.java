/*
 * Redraws the fragment's list; RefreshAdapterRunnable runs it through runIfAdded after a delayed
 * post.
 */
package com.valnevex.zaka.ui.fragment.friends;

class NotifyAdapterRunnable implements Runnable {

    final RefreshAdapterRunnable parent;

    NotifyAdapterRunnable(RefreshAdapterRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.adapter.notifyDataSetChanged();
    }
}
