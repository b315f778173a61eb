package com.valnevex.zaka.ui.fragment.feature.place;

/**
 * a task, which refreshes the friend list after the friends of this place have loaded
 */
class PlaceFriendsRefreshTask implements Runnable {

    // the callback, which started this task
    final PlaceFriendsLoadCallback owner;

    PlaceFriendsRefreshTask(final PlaceFriendsLoadCallback owner) {
        super();
        this.owner = owner;
    }

    /**
     * This runs after the callback has replaced the list contents, so the refresh shows the new
     * friends.
     */
    @Override
    public void run() {
        // show the loaded friends
        owner.fragment.refreshFriendsVisibility();
    }
}
