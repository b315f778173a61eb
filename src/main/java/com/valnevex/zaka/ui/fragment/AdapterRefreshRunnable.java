/*
 * Redraws the picker's grouped friend list; FriendsPickerFragment hands it to runIfAdded after
 * logout clears the selection.
 */
package com.valnevex.zaka.ui.fragment;

class AdapterRefreshRunnable implements Runnable {
    final FriendsPickerFragment fragment;

    AdapterRefreshRunnable(FriendsPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
