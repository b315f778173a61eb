/*
 * When run, calls notifyDataSetChanged on the fragment's adapter so the list rebinds its rows. It
 * is skipped if the adapter is still null.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

class NotifyAdapterRunnable implements Runnable {

    final NewsfeedFragment fragment;

    NotifyAdapterRunnable(NewsfeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
