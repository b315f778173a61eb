/*
 * Calls loadFriends on the thread running it; onRefresh starts it on a new thread.
 */
package com.valnevex.zaka.ui.fragment;

class LoadFriendsRunnable implements Runnable {
    final FriendsPickerFragment fragment;

    LoadFriendsRunnable(FriendsPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadFriends();
    }
}
