/*
 * Runs on the UI thread after ImageIdsCallback posts it, and tells the newsfeed adapter to redraw
 * so the loaded vendor image IDs appear. A null adapter is skipped.
 */
package com.valnevex.zaka.adapter.holder;

class NotifyDataRunnable implements Runnable {
    final ImageIdsCallback parent;

    NotifyDataRunnable(final ImageIdsCallback parentIn) {
        parent = parentIn;
    }

    @Override
    public void run() {
        if (parent.albumCallback.listener != null) {
            parent.albumCallback.listener.notifyDataSetChanged();
        }
    }
}
