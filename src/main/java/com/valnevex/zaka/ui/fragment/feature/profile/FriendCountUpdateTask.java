package com.valnevex.zaka.ui.fragment.feature.profile;

/**
 * Stores the loaded count and refreshes the profile counts
 */
class FriendCountUpdateTask implements Runnable{
    final FriendCountCallback parent;
    final int count;

    FriendCountUpdateTask(FriendCountCallback parent, int count) {
        this.parent = parent;
        this.count = count;
    }

    @Override
    public void run() {
        // Written before updateCounts so the redraw reads the new value.
        parent.fragment.photoCount = count;
        parent.fragment.updateCounts();
    }
}
