package com.valnevex.zaka.ui.fragment.feature.recommend;

/**
 * Runs loadFriends on whatever thread starts it; onRefresh and onViewCreated start it on a new Thread.
 */
class LoadFriendsRunnable implements Runnable {
    final RefereePickerFragment picker;

    LoadFriendsRunnable(RefereePickerFragment picker) {
        super();
        this.picker = picker;
    }

    @Override
    public void run() {
        picker.loadFriends();
    }
}
