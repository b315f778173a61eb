/*
 * Replaces the contents of the controller's friend list with a new list on the UI thread and tells
 * the adapter to redraw.
 */
package com.valnevex.zaka.view.container;

import java.util.List;

class FriendListUpdater implements Runnable {

    final FriendListController controller;
    final List friends;

    FriendListUpdater(FriendListController controller, List friends) {
        this.controller = controller;
        this.friends = friends;
    }

    @Override
    public void run() {
        // The list is cleared first, so the argument must not be controller.friends itself, or it
        // would be emptied before addAll.
        controller.friends.clear();
        controller.friends.addAll(friends);
        controller.adapter.notifyDataSetChanged();
    }
}
