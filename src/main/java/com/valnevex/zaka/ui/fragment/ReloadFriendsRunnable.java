/*
 * Calls loadFriends on the thread running it; onViewCreated starts it for the first load.
 */
package com.valnevex.zaka.ui.fragment;

class ReloadFriendsRunnable implements Runnable {
    final FriendsPickerFragment fragment;

    ReloadFriendsRunnable(FriendsPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadFriends();
    }
}
